/*
 * Runs the user log search: apply sends the USER_PARAM search fields as middle event 3034, unpacks
 * the answer into the document's USER_LOG sub data set, and updates the result count, the
 * row-limit note and the Print button on the page. The page and document are taken from the visual
 * document once, in the constructor, and reused by every call. A non-modal waiting dialog is shown
 * during the request and closed on both the error and the success path.
 */
package un.asyusr.userloginfo.client.rules;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.DS_UserLog;
import un.asyusr.userloginfo.D_User;
import un.asyusr.userloginfo.client.VD_UserLogInfo;
import un.asyusr.userloginfo.client.VF_UserLogInfo;
import un.asyusr.userloginfo.client.VP_UserLogInfo;

public class CR_DoSelect extends Rule implements C_User {
    private VP_UserLogInfo vp = null;
    private D_User doc = null;

    public CR_DoSelect(VD_UserLogInfo visDoc) {
        vp = (VP_UserLogInfo) ((VF_UserLogInfo) visDoc.getSelectedForm()).getSelectedPage();
        doc = (D_User) visDoc.getDocument();

    }

    public void apply(KernelEvent e) {
        // create waiting momment
        KEndOfTransactionDialog dlg = DisplayWaitingWindow();

        TransactionEvent te = doc.applyMiddleEvent(3034, doc.ds("USER_PARAM"));
        // An exception, or a result without VECTOR content, ends the search with an error dialog;
        // the waiting dialog is closed first so it does not stay on screen.
        if ((te.getException() != null) || (te.getResult().de("VECTOR") == null) ||
                (te.getResult().de("VECTOR").getContent() == null)) {
            dlg.setVisible(false);
            dlg.dispose();
            KOptionPane.showMessageDialog(
                    DesktopMain.sharedInstance(),
                    lng("There are a problem to execute this search query! Please, contact system administrator!"), lng("Error message"),
                    JOptionPane.ERROR_MESSAGE);
            return;

        }

        // VECTOR holds six parallel column vectors, one entry per row at the same index: user id,
        // full name, login name, login date, logout date and client IP.
        Vector<Vector> v = (Vector<Vector>) te.getResult().de("VECTOR").getContent();
        Vector<Integer> v_user_id = v.get(0);
        Vector<String> v_user_full_name = v.get(1);
        Vector<String> v_user_name = v.get(2);
        Vector<Date> v_login = v.get(3);
        Vector<Date> v_logout = v.get(4);
        Vector<String> v_client_IP = v.get(5);
        int rows_index = te.getResult().de("ROWS_INDEX").getContentInteger();

        // ROWS_INDEX equal to 500 is treated as the server cutting the result at its limit, so the
        // note asks for narrower search fields; any other value clears the note.
        if (rows_index == 500) {
            vp.label_rows_index.setText(lng("Note: there are more than 500 rows, you cann't get more than that at once, try another search parameters."));
        } else {
            vp.label_rows_index.setText("");
        }

        // clear before add
        KNumberedSubDataSet log_sds = (KNumberedSubDataSet) doc.ds("USER_LOG");
        if (log_sds.countDocuments() > 0) {
            // Deleting from the last index down leaves the lower indexes untouched while rows are
            // removed, so every old row is gone before the new ones are added.
            for (int i = log_sds.countDocuments(); i >= 1; i--) {
                log_sds.deleteDocument(i);
            }
        }
        // The row count comes from the login name column; the other vectors are read with the same
        // indexes.
        int count = v_user_name.size();

        doc.ds("RESULT").de("ITEMS_COUNT").tryToSetContent(count);

        // Print is enabled only when at least one row was loaded.
        if (count > 0) {
            vp.Btn_Print.setEnabled(true);
            for (int i = 0; i < count; i++) {
                DS_UserLog new_userlog = (DS_UserLog) log_sds.createDocument();
                log_sds.addDocument(new_userlog);

                // we fill this document
                new_userlog.de("USER_ID").tryToSetContent(v_user_id.get(i));
                new_userlog.de("USER_FULL_NAME").tryToSetContent(v_user_full_name.get(i));
                new_userlog.de("USER_NAME").tryToSetContent(v_user_name.get(i));
                // Dates are stored as dd/MM/yyyy HH:mm text, dropping seconds; CR_DoSelect_Trans
                // parses this same pattern back out of the table.
                new_userlog.de("USER_LOGIN").tryToSetContent(getStringDateTime(v_login.get(i)));
                if (v_logout.get(i) != null) {
                    new_userlog.de("USER_LOGOUT").tryToSetContent(getStringDateTime(v_logout.get(i)));
                } else {
                    // A missing logout is stored as "-----", which CR_DoSelect_Trans checks for in
                    // order to send no end time.
                    new_userlog.de("USER_LOGOUT").tryToSetContent("-----");

                }

                new_userlog.de("CLIENT_IP").tryToSetContent(v_client_IP.get(i));
            }

        } else {
            vp.Btn_Print.setEnabled(false);
        }

        dlg.setVisible(false);
        dlg.dispose();
        vp.repaint();
    }

    /**
     * Non-modal so apply keeps running while the dialog is visible; the caller has to hide and
     * dispose it.
     */
    private KEndOfTransactionDialog DisplayWaitingWindow() {
        String msg = lng("Please wait!, Getting informations from server.") + " ";
        KEndOfTransactionDialog dlg =
                new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg,
                        0, null);

        dlg.setTitle(lng("Waiting ...."));
        dlg.setModal(false);
        dlg.setVisible(true);
        return dlg;
    }

    private String getStringTimeStamp(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy hh:mm:ss a", Locale.US);
        return dateFormat.format(date);
    }

    private String getStringDateTime(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return dateFormat.format(date);
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
