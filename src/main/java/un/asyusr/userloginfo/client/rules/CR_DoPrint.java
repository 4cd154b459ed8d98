package un.asyusr.userloginfo.client.rules;

import java.io.File;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.D_User;

public class CR_DoPrint extends Rule implements C_User {
    private D_User doc;
    private File TempJrxmlFile;

    public CR_DoPrint(D_User doc) {
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
    }
}
