/*
 * Tests of Send Message, which opens a mail editor addressed to the selected users. Mail is
 * written under the temporary mail.dir folder, one folder per user and mail folder, and mails
 * counts the files in one of them. desktop.user sets who is signed in, and so whose Sent, Drafts
 * and Templates folders fill. act presses an editor button found by its text and answers panes as
 * press does.
 */
package un.asyusr.userloginfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static un.asyusr.UserDriver.byToolTip;
import static un.asyusr.UserDriver.click;
import static un.asyusr.UserDriver.find;
import static un.asyusr.UserDriver.onEdt;
import static un.asyusr.UserDriver.press;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import so.kernel.client.DesktopMain;
import so.kernel.client.mail.VDMail;

class SendMessageTest {
  @TempDir
  Path mailDir;

  SearchTest ui = new SearchTest();

  // Opens the module, finds the connected users (lrossi, jsmith) and selects both rows.
  void selectConnectedUsers(String signedIn) throws Exception {
    // Both properties are set before the module opens.
    System.setProperty("mail.dir", mailDir.toString());
    System.setProperty("desktop.user", signedIn);
    ui.openModule();
    onEdt(byToolTip(ui.vp, JCheckBox.class, "Currently Connected")::doClick);
    click(ui.vp, "Search");
    // Selecting rows 0 and 1 relies on the connected search returning at least two rows.
    onEdt(() -> ui.vp.user_log_table.setRowSelectionInterval(0, 1));
  }

  List<VDMail> editors() {
    // Editors are picked out of all desktop frames by type, in the desktop's order.
    return Stream.of(DesktopMain.getAllInternalFrame()).filter(f -> f instanceof VDMail).map(f -> (VDMail) f).toList();
  }

  List<String> act(VDMail editor, String action, Object... answers) throws Exception {
    return press(find(editor, AbstractButton.class, b -> action.equals(b.getText()))::doClick, answers);
  }

  long mails(String user, String folder) throws Exception {
    File dir = mailDir.resolve(user).resolve(folder).toFile();
    // A folder that was never created counts as zero mails instead of making Files.list throw.
    return dir.isDirectory() ? Files.list(dir.toPath()).count() : 0;
  }

  @Test
  void sendMessageMailsTheSelectedUsers() throws Exception {
    selectConnectedUsers("tester");
    click(ui.vp, "Send Message");
    VDMail editor = editors().get(0);
    assertEquals("lrossi, jsmith", byToolTip(editor, JTextField.class, "To:").getText());

    assertEquals(List.of("Your mail has been sent."), act(editor, "Send"));
    assertTrue(editor.isClosed());
    // One copy lands in each recipient's Inbox and one in the sender's Sent folder.
    assertEquals(List.of(1L, 1L, 1L), List.of(mails("lrossi", "Inbox"), mails("jsmith", "Inbox"), mails("tester", "Sent")));
    assertTrue(Files.readString(Files.list(mailDir.resolve("lrossi/Inbox")).findFirst().get())
        .contains("From: tester\nTo: lrossi, jsmith\n"));
  }

  @Test
  void theEditorChecksTheMailAndSavesIt() throws Exception {
    selectConnectedUsers("jsmith");
    // A right-button release with the popup-trigger flag set asks the table for its context menu.
    press(() -> ui.vp.user_log_table.dispatchEvent(new MouseEvent(ui.vp.user_log_table, MouseEvent.MOUSE_RELEASED,
        System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
    JMenuItem item = null;
    for (Window window : Window.getWindows()) {
      // Once an item is found, later windows are no longer searched, so the first showing Send
      // Message item is kept.
      item = (item != null) ? item : find(window, JMenuItem.class, i -> i.isShowing() && "Send Message".equals(i.getText()));
    }
    press(item::doClick);
    VDMail editor = editors().get(0);
    JTextField to = byToolTip(editor, JTextField.class, "To:");
    // With the signed-in user among the selected rows, only the other selected user is filled in.
    assertEquals("lrossi", to.getText());

    onEdt(() -> to.setText(""));
    assertEquals(List.of("The mail has no recipient."), act(editor, "Send"));
    onEdt(() -> {
      to.setText("lrossi");
      byToolTip(editor, JTextField.class, "Subject:").setText("");
    });
    // CANCEL_OPTION answers the warning, so the editor stays open and nothing is sent.
    assertEquals(List.of("Warning: The subject is empty.\n Continue sending the mail?"), act(editor, "Send", JOptionPane.CANCEL_OPTION));
    assertFalse(editor.isClosed());
    assertEquals(0, mails("lrossi", "Inbox"));

    // Save to Drafts is answered with OK_OPTION and Save as Template gets OK by default; each
    // writes one file into the signed-in user's folder.
    act(editor, "Save to Drafts", JOptionPane.OK_OPTION);
    act(editor, "Save as Template");
    assertEquals(List.of(1L, 1L), List.of(mails("jsmith", "Drafts"), mails("jsmith", "Templates")));
    // New opens a second editor beside the first one.
    act(editor, "New");
    assertEquals(2, editors().size());
  }
}
