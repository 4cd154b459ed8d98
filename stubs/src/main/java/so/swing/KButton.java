package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

// Stand-in for the framework's button: a press reaches the overridable actionPerformed methods.
public class KButton extends JButton implements ActionListener {

  public KButton(String text) {
    super(text);
    addActionListener(this);
  }

  public KButton(String iconName, String toolTip) {
    super(IconResourcer.getIcon("img/Btn_" + iconName + "_Normal.gif"));
    setToolTipText(toolTip);
    addActionListener(this);
  }

  public void actionPerformed() {
  }

  public void actionPerformed(ActionEvent e) {
    actionPerformed();
  }
}
