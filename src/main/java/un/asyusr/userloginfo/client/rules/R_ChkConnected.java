/*
 * Reacts to a change of the connected flag in the search fields: when the box is ticked, the four
 * login and logout date fields are emptied and their inputs disabled; when it is cleared, the
 * inputs are enabled again, still empty. The page reference is captured once in the constructor.
 */
package un.asyusr.userloginfo.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.client.VD_UserLogInfo;
import un.asyusr.userloginfo.client.VF_UserLogInfo;
import un.asyusr.userloginfo.client.VP_UserLogInfo;

public class R_ChkConnected extends Rule implements C_User {
    
    private VD_UserLogInfo vd = null;
    private VF_UserLogInfo vf = null;
    private VP_UserLogInfo vp = null;
    
    public R_ChkConnected(VD_UserLogInfo visDoc) {
        vd = visDoc;
        vf = (VF_UserLogInfo)vd.getSelectedForm();
        vp = (VP_UserLogInfo)vf.getSelectedPage();
        
    }
    
    protected void apply(KernelEvent e) {
        DataField connected = (DataField)e.getDataField();
        // The date fields live in the same data set as the flag that fired the event.
        DataSet param = connected.getParent();
        Boolean selected = connected.getContentBoolean();
        
        
        // Focus moves to the page's first component before any inputs are disabled.
        vp.focusFirstComponent();
        // Connected users only: the login/logout date filters are cleared and disabled
        if (selected){
            param.de("USER_LOGIN_FROM").tryToSetContentNull();
            param.de("USER_LOGIN_TO").tryToSetContentNull();
            param.de("USER_LOGOUT_FROM").tryToSetContentNull();
            param.de("USER_LOGOUT_TO").tryToSetContentNull();
        }
        vp.fld_Login_From.setEnabled(!selected);
        vp.fld_Login_To.setEnabled(!selected);
        vp.fld_Logout_From.setEnabled(!selected);
        vp.fld_Logout_To.setEnabled(!selected);
        vp.repaint();
    }
    
    
    
}
