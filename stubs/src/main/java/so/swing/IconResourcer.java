package so.swing;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

// Stand-in for the framework's icon loader: an image that isn't there gives a blank icon.
public class IconResourcer {

  public static Icon getIcon(String path) {
    URL url = IconResourcer.class.getClassLoader().getResource(path);
    return (url != null) ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static Icon getLngIcon(String path) {
    return getIcon(path);
  }
}
