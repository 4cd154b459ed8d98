package un.asyusr.userloginfo.client.rules;

import java.util.Locale;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.userloginfo.C_User;

/**
 * Sets the language of the document from the locale.
 */
public class R_SetLocale extends Rule implements C_User {

    public void apply(KernelEvent e) {
        e.getCurrentDataSet().de("LNG").tryToSetContent(Locale.getDefault().getLanguage());
    }
}
