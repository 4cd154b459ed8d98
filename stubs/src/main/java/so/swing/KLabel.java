package so.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

// Stand-in for the framework's label.
public class KLabel extends JLabel {

  public KLabel() {
  }

  public KLabel(Icon icon) {
    super(icon);
  }
}
