/*
 * Guards a server request behind a password prompt: apply first calls enterPasswd, and only when
 * that returns true does it send middle event 3039 with an empty DataSet through the current
 * D_User document. enterPasswd shows a password dialog and compares the typed characters with a
 * constant held in the code. Failed attempts are counted in a field of the rule instance, so after
 * three wrong entries every later call is refused without a prompt. A server failure is shown as
 * an error dialog; success shows nothing.
 */
package un.asyusr.userloginfo.client.rules;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.D_User;

/**
 * Asks the server to add users to the system, after a password check
 */
public class CR_AddUsers extends Rule implements C_User {

    /**
     * Wrong passwords entered so far on this rule instance; nothing resets it, so the limit holds
     * for the instance's whole life.
     */
    private int count =0;

    public CR_AddUsers() {
    }

    public void apply(KernelEvent e) {

        // Ask for the password; if it is correct, send the request to the server
        if (enterPasswd()){

            //Prepare dataSet for adding info
            D_User doc = (D_User)e.getCurrentDataSet();
            DataSet param = new DataSet();

            //Send a request to the server
            TransactionEvent te = doc.applyMiddleEvent(3039, param);
            // A transport exception or a missing result both count as failure; returning here also
            // keeps the next check from reading a null result.
            if ((te.getException()!=null) || (te.getResult() == null) ){
                KOptionPane.showMessageDialog(
                        DesktopMain.sharedInstance(),
                        lng("There was problem to add users"),
                        lng("System Error Message"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The server can also answer normally yet flag a failure: an Err_flg field reading "1"
            // gets the same error dialog.
            if ((te.getResult() != null) && (te.getResult().de("Err_flg").getString("0").equals("1"))) {
                KOptionPane.showMessageDialog(
                        DesktopMain.sharedInstance(),
                        lng("There was problem to add users"),
                        lng("System Error Message"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Returns true only when OK is pressed and the text matches. Cancel or closing the dialog
     * returns false without using up an attempt; only a wrong entry after OK raises count.
     */
    private boolean enterPasswd(){
        boolean password =false;

        //Limit to try 3 times to enter the password
        if (count <3){
            Object[] message = new Object[2];
            message[0] = lng("Please, enter your password!");
            message[1] = new JPasswordField();

            int result = KOptionPane.showOptionDialog(
                    DesktopMain.sharedInstance(),
                    message,
                    lng("Password"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null, null, null);

            if (result == JOptionPane.OK_OPTION) {
                // The password field was passed inside the message array, so after the dialog
                // closes its contents are read back from message[1].
                JPasswordField pf = (JPasswordField) message[1];
                char[] ch = pf.getPassword();

                if (ch != null && "<PASSWORD>".equals(new String(ch))) {
                    password = true;
                }
                if (!password){
                    count ++;
                    KOptionPane.showMessageDialog(
                            DesktopMain.sharedInstance(),
                            lng("Invalid password"),
                            lng("Error"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }else {
            // Reached once count is 3: no prompt is shown and false is returned, so apply sends
            // nothing.
            KOptionPane.showMessageDialog(
                    DesktopMain.sharedInstance(),
                    lng("You can't acces to this option"),
                    lng("Error"),
                    JOptionPane.ERROR_MESSAGE);
        }
        return password;
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
