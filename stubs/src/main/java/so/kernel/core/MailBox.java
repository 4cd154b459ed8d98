package so.kernel.core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import so.kernel.core.mail.InnerMail;
import so.kernel.core.mail.MailItem;

// Stand-in for the framework's mail server: a store in the folder of the setting mail.dir
// (asyusr-mail under the temp folder by default), a folder per user holding Inbox, Sent, Drafts...
public class MailBox {

  public static Path folder(String user, String folder) {
    String root = System.getProperty("mail.dir", System.getProperty("java.io.tmpdir") + File.separator + "asyusr-mail");
    return Path.of(root, user, folder);
  }

  // Delivers a copy to each recipient's Inbox and one to the sender's Sent; null when sent, else the error.
  public String sendMail(InnerMail mail) {
    if (mail.getAllRecipients().length == 0) { return "The mail has no recipient."; }
    try {
      for (String user : mail.getAllRecipients()) { store(mail, folder(user, "Inbox")); }
      store(mail, folder(mail.getFrom(), "Sent"));
      return null;
    } catch (IOException e) {
      return e.getMessage();
    }
  }

  public void applyEvent(KernelEvent event) {
    try {
      if (event.getID() == 1050) {
        Data data = (Data) event.getSource();
        InnerMail mail = (InnerMail) data.getContent();
        store(mail, folder(mail.getFrom(), data.getName()));
      } else if (event.getID() == 1074) {
        DataSet ds = (DataSet) event.getSource();
        InnerMail mail = (InnerMail) ds.de("mail").getContent();
        Vector<String> errors = new Vector<>();
        Vector<String> warnings = new Vector<>();
        if (mail.getAllRecipients().length == 0) { errors.add("The mail has no recipient."); }
        if (mail.getSubject() == null || mail.getSubject().trim().isEmpty()) { warnings.add("The subject is empty."); }
        ds.add("error").tryToSetContent(errors);
        ds.add("warning").tryToSetContent(warnings);
      } else if (event.getID() == 1047) {
        DataSet ds = ((DataSet[]) event.getSource())[0];
        MailShortcut shortcut = (MailShortcut) ds.de("ms").getContent();
        MailItem item = (MailItem) ds.de("mi").getContent();
        Files.deleteIfExists(shortcut.getFolder().toPath().resolve(item.getName()));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static void store(InnerMail mail, Path folder) throws IOException {
    Files.createDirectories(folder);
    Path file = Files.createTempFile(folder, "mail-", ".txt");
    Files.writeString(file, "From: " + mail.getFrom() + "\nTo: " + String.join(", ", mail.getAllRecipients())
        + "\nDate: " + mail.getSentDate() + "\nSubject: " + mail.getSubject() + "\n\n" + mail.getText() + "\n");
  }
}
