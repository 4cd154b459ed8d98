/*
 * Form that wraps the single VP_UserLogInfo page under a translated name.
 * isTabbedPaneAlwaysVisible returns false, and lng translates under the un.asyusr key.
 */
package un.asyusr.userloginfo.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.asyusr.userloginfo.C_User;

public class VF_UserLogInfo extends VisualForm implements C_User {

  public VF_UserLogInfo() {
    super();
    setName(lng("User Log Information"));
  }

  protected void initializePages() {
    addPage(new VP_UserLogInfo());
  }

  public boolean isTabbedPaneAlwaysVisible() {
    return false;
  }

  public static String lng(String s) {
    return IntlObj.createMessage("un.asyusr", s);
  }
 
} // VF_UserLogInfo
