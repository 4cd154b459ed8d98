/*
 * Opens a window listing the operations a user performed during one login session. apply reads the
 * login name, full name, login and logout text of the single selected row in the log table,
 * refuses if a ShowFrame with the same title is already open, finds the user's id in USER_LOG, and
 * sends the id with the session's start and end times as middle event 3036. The five returned
 * column vectors are converted in place to display text and handed, with localized column names,
 * to a new ShowFrame on the desktop. Page and document are captured once in the constructor.
 */
package un.asyusr.userloginfo.client.rules;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyusr.client.ShowFrame;
import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.DS_UserLog;
import un.asyusr.userloginfo.D_User;
import un.asyusr.userloginfo.client.VD_UserLogInfo;
import un.asyusr.userloginfo.client.VF_UserLogInfo;
import un.asyusr.userloginfo.client.VP_UserLogInfo;

public class CR_DoSelect_Trans extends Rule implements C_User{
    private VP_UserLogInfo vp = null;
    private D_User doc = null;
    /**
     * End time that marks an operation with no end; compared with equals because the vector
     * entries are boxed Long values.
     */
    Long zero = new Long(0);

    public CR_DoSelect_Trans(VD_UserLogInfo visDoc) {
        vp = (VP_UserLogInfo)((VF_UserLogInfo)visDoc.getSelectedForm()).getSelectedPage();
        doc = (D_User)visDoc.getDocument();

    }

    public void apply(KernelEvent e) {
        DataSet param = new DataSet();
        int selectedrow = vp.user_log_table.getSelectedRow();
        int selectedrowcount = vp.user_log_table.getSelectedRowCount();

        // Columns are found by their localized header text, so the lookup still works after the
        // user drags columns into another order; getColumnIndex throws if no column has that
        // header.
        int userloginColumnIndex = vp.user_log_table.getColumnModel().getColumnIndex(lng("User Login Name"));
        int userFullNameColumnIndex = vp.user_log_table.getColumnModel().getColumnIndex(lng("Full User Name"));
        int loginColumnIndex = vp.user_log_table.getColumnModel().getColumnIndex(lng("Login Time"));
        int logoutColumnIndex = vp.user_log_table.getColumnModel().getColumnIndex(lng("Logout Time"));

        // With no selected row all four values are null, and the title built below then contains
        // the text null.
        String userlogin = (selectedrow < 0) ? null : (String) vp.user_log_table.getValueAt(selectedrow, userloginColumnIndex);
        String user_full_name =(selectedrow < 0) ? null : (String) vp.user_log_table.getValueAt(selectedrow, userFullNameColumnIndex);
        String logintime = (selectedrow < 0) ? null : (String) vp.user_log_table.getValueAt(selectedrow, loginColumnIndex);
        String logouttime = (selectedrow < 0) ? null : (String) vp.user_log_table.getValueAt(selectedrow, logoutColumnIndex);

        // The title doubles as the key for the duplicate check below, so two windows for the same
        // row cannot be open together.
        String frame_title = user_full_name +" (" + userlogin + " - " + logintime + " - " + logouttime + ")";
        // Check if there is an open window with the same title
        JInternalFrame[] fs = DesktopMain.getAllInternalFrame();
        for (int i=0;i<fs.length ;i++) {
            if (fs[i] instanceof ShowFrame){
                if (fs[i].getTitle().equals(frame_title)){
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                                                  lng("There is an open window for this selected row: ") + frame_title,
                                                  lng("Information message"),
                                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
        }
        Integer userid = new Integer(0);
        // The duplicate check above runs before this one; with no row or several rows selected a
        // message is shown and nothing is sent.
        if(selectedrowcount > 1){
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                    lng("There are more than one selected row, please select only one row!"),
                    lng("Information message"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else if (selectedrowcount < 1){
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                    lng("There are no selected row, please select only one row!"),
                    lng("Information message"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        else{
            // create waiting momment
            KEndOfTransactionDialog dlg = DisplayWaitingWindow();
            KNumberedSubDataSet log_sds = (KNumberedSubDataSet) doc.ds("USER_LOG");

            // Stops at the first USER_LOG row whose login name matches; if none matches, userid
            // stays 0 and 0 is what gets sent.
            for (int i=1; (i<=log_sds.countDocuments() && userid.equals(new Integer(0))); i++){
                DS_UserLog userlog = (DS_UserLog) log_sds.getDocument(i);
                if (userlog.de("USER_NAME").getContentString().equals(userlogin)){
                    userid = userlog.de("USER_ID").getContentInteger();
                }
            }

            // The table text has minute precision, so the start time falls on the first
            // millisecond of the login minute.
            Timestamp start_time = new Timestamp(getDate(logintime).getTime());
            Timestamp end_time = null;
            // For a closed session the end is pushed to the last millisecond of the logout minute:
            // a logout shown as 14:07 becomes 14:07:59.999, so operations within that minute are
            // included. An open session ("-----") sends a null END_TIME.
            if (!logouttime.equals("-----")){
                Date d = getDate(logouttime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                cal.set(Calendar.SECOND, 59); // set seconds 
                end_time =  new Timestamp(cal.getTimeInMillis()+999);
            }
            param.add("USER_ID").tryToSetContent(userid);
            param.add("START_TIME").tryToSetContent(start_time);
            param.add("END_TIME").tryToSetContent(end_time);

            TransactionEvent te = doc.applyMiddleEvent(3036, param);
            // A null event, an exception or empty VECTOR content closes the waiting dialog and
            // ends with an error dialog.
            if ( (te== null) || (te.getException() != null) || te.getResult().de("VECTOR").getContent() == null) {
                dlg.setVisible(false);
                dlg.dispose();
                KOptionPane.showMessageDialog(
                        DesktopMain.sharedInstance(),
                        lng("There are a problem to execute this search query! Please, contact system administrator!"), lng("Error message"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            Vector<Vector> v = (Vector<Vector>)te.getResult().de("VECTOR").getContent();

            // Result columns, one entry per operation at the same index: module name, start time,
            // end time, end state code and operation name.
            Vector<String> v_module_name = (Vector<String>) v.get(0);
            // start and end times arrive as Long values and are replaced by formatted strings
            Vector v_start_time = v.get(1);
            Vector v_end_time = v.get(2);
            Vector<String> v_end_state = (Vector<String>) v.get(3);
            Vector<String> v_op_name = (Vector<String>) v.get(4);

            int count = v_module_name.size();
            if (count>0){
                for (int i=0;i<count; i++){
                    // Each Long holds milliseconds since the epoch and is replaced by dd/MM/yyyy
                    // HH:mm text in the same vector.
                    v_start_time.set(i,getStringTimeStamp(new Date((Long) v_start_time.get(i))));
                    Long endTime = (Long) v_end_time.get(i);
                    if (!endTime.equals(zero))  {
                        v_end_time.set(i,getStringTimeStamp(new Date(endTime)));
                    }
                    else{
                       v_end_time.set(i,"-----");
                    }

                    String state = v_end_state.get(i);
                    // State codes arrive as text: 128, 64 and 2 get fixed English labels, and any
                    // other code is shown inside "Operation error(...)".
                    if (state.equals("128"))   {
                           v_end_state.set(i,"Operation success");
                    }
                    else if (state.equals("64")){
                           v_end_state.set(i,"Operation canceled");
                    }
                    else if (state.equals("2")){
                            v_end_state.set(i,"Operation in progress");
                    }
                    else{
                       v_end_state.set(i,"Operation error(" + state +")");
                    }
                }
            }

            dlg.setVisible(false);
            dlg.dispose();

            // Copies the converted vectors into rows of five cells, in the order used by
            // createColumnNames.
            Object[][] rows = new Object[v_module_name.size()][5];
            for (int j=0; j<v_module_name.size();j++)
            {
                Object[] cols = new Object[5];
                cols[0] = v_module_name.get(j);
                cols[1] = v_start_time.get(j);
                cols[2] = v_end_time.get(j);
                cols[3] = v_end_state.get(j);
                cols[4] = v_op_name.get(j);

                rows[j] = cols;
            }
            DesktopMain.addJInternalFrameToDesktopPane(new ShowFrame(rows, createColumnNames(), frame_title));

        }

        // Reached on every path that does not return early, including the two selection messages.
        vp.repaint();

    }

    private Object[] createColumnNames(){
        Object[] columnNames = new Object[5];
        columnNames[0] = lng("Module name");
        columnNames[1] = lng("Start Time");
        columnNames[2] = lng("End Time");
        columnNames[3] = lng("End State");
        columnNames[4] = lng("Operation");

        return columnNames;
    }

    private KEndOfTransactionDialog DisplayWaitingWindow() {
        String msg = lng("Please wait!, Getting information from server.") + " ";
        KEndOfTransactionDialog dlg =
                new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg,
                                            0, null);

        dlg.setTitle(lng("Waiting ...."));
        dlg.setModal(false);
        dlg.setVisible(true);
        return dlg;
    }

    /**
     * Returns null if the text does not match dd/MM/yyyy HH:mm; the parse error is only printed.
     */
    private Date getDate(String date){
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date d = null;
        try {
            d =  dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    private String getStringDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(date);
    }


    /**
     * Same pattern as getDate, so operation times are shown with minute precision.
     */
    private String getStringTimeStamp(Date date) {
        DateFormat dateFormat  = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return dateFormat.format(date);

    }
    public static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
