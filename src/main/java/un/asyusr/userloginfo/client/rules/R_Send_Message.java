/*
 * Collects the login names of every selected row in the log table and passes them to a new
 * UserSendMail. The page is looked up on each call rather than in the constructor, so the form
 * shown at that moment is the one used.
 */
package un.asyusr.userloginfo.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.client.VD_UserLogInfo;
import un.asyusr.userloginfo.client.VF_UserLogInfo;
import un.asyusr.userloginfo.client.VP_UserLogInfo;

public class R_Send_Message extends Rule implements C_User {
    private VD_UserLogInfo vd = null;
   
    UserSendMail userSendMail = null;
    
    public R_Send_Message(VD_UserLogInfo vd) {
        this.vd = vd;
        
    }
    
    protected void apply(KernelEvent e) {
        // Showing  the window for sending messages
        
        VF_UserLogInfo vf = (VF_UserLogInfo)vd.getSelectedForm();
        VP_UserLogInfo vp = (VP_UserLogInfo) vf.getSelectedPage();
        int[] selectedRows = vp.getLogTable().getSelectedRows();
        
        // Found by localized header text, so column order does not matter; with no rows selected
        // the name array is empty.
        int userNameColumnIndex =   vp.getLogTable().getColumnModel().getColumnIndex(lng("User Login Name"));
        String [] users_name = new String[selectedRows.length];
        for (int i=0; i< selectedRows.length;i++){
            users_name[i] = (String) vp.getLogTable().getValueAt(selectedRows[i], userNameColumnIndex);
            
        }
        // The field keeps only the most recent instance.
        userSendMail = new UserSendMail(users_name);
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyusr",property);
    }
   
}
