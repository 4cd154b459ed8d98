package un.adtcommons.client.swing;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;

// Stand-in for the framework's "please wait" dialog.
public class KEndOfTransactionDialog extends JDialog {

  public KEndOfTransactionDialog(Frame owner, String message, int buttons, Icon icon) {
    super(owner);
    add(new JLabel(message, icon, JLabel.CENTER));
    pack();
    setLocationRelativeTo(owner);
  }
}
