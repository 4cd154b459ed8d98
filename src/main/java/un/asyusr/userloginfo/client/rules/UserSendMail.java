/*
 * Opens a mail-composing internal frame addressed to a fixed list of user names and handles that
 * frame's send and save actions. The constructor stores the names and calls newMessage at once.
 * newMessage fills an InnerMail with sender, date, subject and recipients, removes the current
 * user from To, attaches the shared listener and puts the frame on the desktop. Before sending or
 * saving as a draft, the listener checks the mail through a MailBox kernel event and reports the
 * result in dialogs. After a successful send it closes the frame and, for a mail opened from
 * Drafts, applies a removal event.
 */
package un.asyusr.userloginfo.client.rules;

import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import so.i18n.IntlFormat;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualBinderShortcut;
import so.kernel.client.mail.VDMail;
import so.kernel.client.mail.VDMailActivateEvent;
import so.kernel.client.mail.VDMailActivateListener;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MailBox;
import so.kernel.core.MailShortcut;
import so.kernel.core.mail.InnerMail;
import so.kernel.core.mail.MailFolderItem;
import so.kernel.core.mail.MailItem;
import so.swing.KOptionPane;

public class UserSendMail {

    /**
     * One listener instance is attached to every frame that newMessage opens, including frames
     * opened later from the frame's own new-mail action.
     */
    private transient MyVDMailActivateListener alistener = new MyVDMailActivateListener();
    /**
     * Kept for the lifetime of the object, so each later newMessage call addresses the same users
     * again.
     */
    String[] recipients = null;

    public UserSendMail(String[] usersName) {

        recipients = usersName;

        newMessage();
    }

    //------------- Inner Class -------------//
    private class MyVDMailActivateListener implements VDMailActivateListener {

        public MyVDMailActivateListener() {
        }

        /**
         * Reads the mail with the user's current edits, then runs the same checks as a draft save.
         * A failed check returns before anything is sent.
         */
        public void sendMail(VDMailActivateEvent event) {
            VDMail vd = (VDMail) event.getSource();

            InnerMail mail = vd.getMailAndUpdate();
            if (!checkForNeededFiled(vd, mail, true)) {
                return;
            }

            MailBox mailBox = new MailBox();
            if (mailBox == null)
                return;

            String str = mailBox.sendMail(mail);
            // A null result from sendMail means success. Any other string is taken as error text,
            // translated and shown, and the frame stays open.
            if (str == null) {
                str = lng("Your mail has been sent.");
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        str,
                        lng("Message"),
                        JOptionPane.INFORMATION_MESSAGE);
                // -- Remove the mail from Drafts by applyEvent --
                if (vd.isSetVisualBS()) {
                    VisualBinderShortcut vbs = vd.getVisualBS();
                    MailShortcut shortcut = (MailShortcut) vbs.getBinderShortcut();
                    shortcut.getFolder();
                    MailFolderItem mfi = shortcut.getFolderItem();

                    // The draft removal happens only when the frame came from a shortcut whose
                    // folder is named exactly "Drafts". The shortcut and the frame's sub-document
                    // go in under the keys "ms" and "mi" with event 1047.
                    if (mfi.getName().equals("Drafts")) {
                        MailItem mi = vd.getSubDoc();

                        DataSet ds = new DataSet();
                        ds.addData(new DataField("ms", shortcut));
                        ds.addData(new DataField("mi", mi));

                        KernelEvent ke = new KernelEvent(new DataSet[]{ds}, 1047);
                        mailBox.applyEvent(ke);
                    }
                }

                // The frame is closed only after a successful send. A veto of the close is printed
                // and ignored.
                try {
                    vd.setClosed(true);
                } catch (PropertyVetoException ex) {
                    ex.printStackTrace();
                }
            } else
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng(str),
                        lng("Error"), JOptionPane.ERROR_MESSAGE);
        }

        public void saveAsToDraft(VDMailActivateEvent event) {
            VDMail vd = (VDMail) event.getSource();

            InnerMail mail = vd.getMailAndUpdate();
            // An error, or a warning the user cancels, stops the draft save.
            boolean ret = checkForNeededFiled(vd, mail, true);
            if (ret)
                saveAsMailTo(mail, "Drafts");
        }

        public void saveAsToTemplates(VDMailActivateEvent event) {
            VDMail vd = (VDMail) event.getSource();

            InnerMail mail = vd.getMailAndUpdate();
            // Templates are saved without the field check, so incomplete mails can be stored
            // there.
            saveAsMailTo(mail, "Templates");
        }

        public void save(VDMailActivateEvent event) {
            // Not implemented
        }

        public void newMail(VDMailActivateEvent event) {
            // Opens another frame with the constructor's recipients rather than reusing this one.
            newMessage();
        }
    }

    //------------- End of Inner class -------//

    private void saveAsMailTo(InnerMail mail, String folder) {
        MailBox mailBox = new MailBox();
        if (mailBox == null)
            return;

        // Save to the given folder
        Data d = new DataField(folder, mail);
        // The folder name becomes the DataField's name and the mail its content, and both are sent
        // as event 1050.
        KernelEvent ke = new KernelEvent(d, 1050);
        mailBox.applyEvent(ke);
    }

    /**
     * The DataSet works both ways: the mail goes in under "mail" with event 1074, and the
     * handler's findings are read back from the same set under "error" and "warning". The method
     * returns true only when there are no errors and every warning is accepted.
     */
    private boolean checkForNeededFiled(VDMail vd, InnerMail mail, boolean onlyError) {
        boolean ret = true;

        MailBox mailBox = new MailBox();
        if (mailBox == null)
            return false;

        // Check filed
        DataSet ds = new DataSet();
        ds.addData(new DataField("mail", mail));
        KernelEvent ke = new KernelEvent(ds, 1074);
        mailBox.applyEvent(ke);

        Data d = ds.getData("error");
        if (d != null && d.getContent() != null) {
            Vector v = (Vector) d.getContent();
            // Only the first error is shown, and its text is passed to vd.go. The remaining errors
            // are not reported.
            if (v.size() > 0) {
                // Only pop the first one
                String str = (String) v.elementAt(0);
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        str,
                        lng("Mail error"),
                        JOptionPane.ERROR_MESSAGE);
                vd.go(str);
                ret = false;
                return ret;
            }
        }

        d = ds.getData("warning");
        if (d != null && d.getContent() != null) {
            Vector v = (Vector) d.getContent();
            // Warnings are confirmed one at a time, in order. With warnings [w1, w2], accepting w1
            // and cancelling w2 calls vd.go(w2) and returns false.
            for (int i = 0; i < v.size(); i++) {
                String str = (String) v.elementAt(i);
                int r = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                        lng("Warning: {0}\n Continue sending the mail?", new Object[]{str}),
                        lng("Warning"), JOptionPane.OK_CANCEL_OPTION);
                if (r != JOptionPane.OK_OPTION) {
                    ret = false;
                    vd.go(str);
                    return ret;
                }
            }
        }

        return ret;
    }

    public void newMessage() {
        VDMail vd = new VDMail();
        vd.setTitle(lng("User Log Info, New Mail"));

        vd.addVDMailActivateListener(alistener);

        InnerMail mail = new InnerMail();

        // The current user is both the From value and the name filtered out of To below.
        String userName = DesktopMain.sharedInstance().getUserName();

        // Just the default set here
        mail.setFrom(userName);

        mail.setRecipients("To", recipients);

        mail.setSentDate(new Date());

        mail.setSubject(lng("Message to ASYCUDA users"));

        // The "To" field should not contain the sender name.
        // Can't use "setRecipients", because it bounds the addition
        // of another recepient. Therefore, first we get recepients
        // (the sender user name is already there), then we reset "To",
        // returning back to the original list except the "sender" name.

        // Retrieve the recipients
        String[] allRecipients = mail.getAllRecipients();

        // Erase the recipients
        mail.setRecipients("To", null);

        // Add the original recepients, except
        // the "sender" user name.
        for (int i = 0; i < allRecipients.length; ++i) {
            // Names are compared with equals, so matching is exact and case-sensitive. For
            // recipients {"u1","u2"} with user "u2", To ends up holding only "u1", added one name
            // at a time.
            if (!allRecipients[i].equals(userName)) {
                // Rebuild the recepient names
                String name[] = new String[1];
                name[0] = allRecipients[i];
                // Add it to the recepients list
                // (except, the sender user name)
                mail.addRecipients("To", name);
            }
        }
        // ---------------------------------------------------

        vd.setReadOnly(false);
        try {
            // If setMail is vetoed, the frame is neither shown nor added to the desktop, and only
            // a stack trace is printed.
            vd.setMail(mail);
            vd.setVisible(true);

            addToDesktop(vd);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    private void addToDesktop(final VDMail vdMail) {
        Runnable doRun = new Runnable() {
            public void run() {
                DesktopMain.addJInternalFrameToDesktopPane(vdMail);
            }
        };
        // Swing components must be changed on the event dispatch thread, so the frame is added
        // there directly or queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread())
            doRun.run();
        else
            SwingUtilities.invokeLater(doRun);
    }

    //------------- I18N ------------------------//
    public static String lng(String property) {
        // Looks up the translated text for the key in the "un.asyusr" resource set.
        return IntlObj.createMessage("un.asyusr",
                property);
    }

    public static String lng(String pattern, Object value) {
        // Formats the translated pattern with the value, for example putting a warning's text into
        // the {0} of the confirmation message.
        return IntlFormat.createMessage("un.asyusr",
                pattern,
                value);
    }
    //-------------------------------------------//
}
