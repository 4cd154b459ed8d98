package so.kernel.core.mail;

import java.io.File;

// Stand-in for the framework's mail folder (Inbox, Sent, Drafts, Templates): a folder on disk.
public class MailFolderItem {
  private final File folder;

  public MailFolderItem(File folder) {
    this.folder = folder;
  }

  public String getName() {
    return folder.getName();
  }

  public File getFolder() {
    return folder;
  }
}
