package so.kernel.core.mail;

// Stand-in for the framework's stored mail: its file name in its folder.
public class MailItem {
  private final String name;

  public MailItem(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
