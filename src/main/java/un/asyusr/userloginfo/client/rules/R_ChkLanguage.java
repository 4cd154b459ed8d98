/*
 * Copies the language code of the visual document's locale, such as "en", into the document's LNG
 * field, then calls changeOriginalContent on that field.
 */
package un.asyusr.userloginfo.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.D_User;
import un.asyusr.userloginfo.client.VD_UserLogInfo;

public class R_ChkLanguage extends Rule implements C_User {
    private VD_UserLogInfo vd;
    private D_User doc;

    public R_ChkLanguage(VD_UserLogInfo vd, D_User doc) {
        this.vd = vd;
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
       doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
       doc.de("LNG").changeOriginalContent();
    }   
                                    
}
