package so.i18n;

import java.text.MessageFormat;

// Stand-in for the framework's translation helper for patterns with values.
public class IntlFormat {

  public static String createMessage(String bundle, String pattern, Object values) {
    return MessageFormat.format(IntlObj.createMessage(bundle, pattern), (Object[]) values);
  }
}
