package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

// Stand-in for the framework's field placeholder: its facet fills it with the real control.
public class ElfField extends JPanel {

  public ElfField() {
    super(new BorderLayout());
    setOpaque(false);
  }

  public void fill(JComponent control) {
    removeAll();
    control.setToolTipText(getToolTipText());
    add(control);
    revalidate();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (Component control : getComponents()) {
      control.setEnabled(enabled);
    }
  }
}
