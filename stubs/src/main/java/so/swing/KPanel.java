package so.swing;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JPanel;

// Stand-in for the framework's panel: background images and filters are not drawn.
public class KPanel extends JPanel {

  public void setBackgroundImage(Icon icon, int mode) {
  }

  public void setBackgroundFilter(Color color, boolean b) {
  }

  public void setBackgroundGradientFilter(int x1, int y1, Color c1, int x2, int y2, Color c2, int mode) {
  }
}
