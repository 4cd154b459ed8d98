package so.kernel.core;

import java.io.File;

import so.kernel.core.mail.MailFolderItem;

// Stand-in for the framework's shortcut to a mail folder.
public class MailShortcut {
  private final MailFolderItem folderItem;

  public MailShortcut(MailFolderItem folderItem) {
    this.folderItem = folderItem;
  }

  public File getFolder() {
    return folderItem.getFolder();
  }

  public MailFolderItem getFolderItem() {
    return folderItem;
  }
}
