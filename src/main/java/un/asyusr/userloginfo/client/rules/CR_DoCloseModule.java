/*
 * Disposes every ShowFrame internal frame on the desktop, such as the operation windows opened by
 * CR_DoSelect_Trans, and leaves all other internal frames open.
 */
package un.asyusr.userloginfo.client.rules;

import javax.swing.JInternalFrame;

import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.client.ShowFrame;

/**
 * This rule closes all open ShowFrame windows
 */
public class CR_DoCloseModule extends Rule {

    public CR_DoCloseModule() {
    }

    public void apply(KernelEvent e) {
        JInternalFrame[] fs = DesktopMain.getAllInternalFrame();
        for (int i=0;i<fs.length ;i++) {
            if (fs[i] instanceof ShowFrame){
                fs[i].dispose();
            }
        }
    }
}
