package so.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Stand-in for the framework's translation helper: the bundle's translation, or the key itself.
public class IntlObj {

  public static String createMessage(String bundle, String key) {
    try {
      return ResourceBundle.getBundle(bundle).getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
