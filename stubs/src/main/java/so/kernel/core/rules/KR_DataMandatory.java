package so.kernel.core.rules;

import so.i18n.IntlObj;

// Stand-in for the framework's mandatory-data rule: its translations.
public class KR_DataMandatory {

  public static String lng(String s) {
    return IntlObj.createMessage("so.kernel.core.rules", s);
  }
}
