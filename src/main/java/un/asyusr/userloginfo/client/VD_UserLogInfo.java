/*
 * Top window for the user log screen. It sets a translated title and a help page, adds the single
 * form, and fixes the frame at 1100 by 800 with the toolbar turned off.
 */
package un.asyusr.userloginfo.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;

import un.asyusr.userloginfo.C_User;

public class VD_UserLogInfo extends KVisualDocument implements C_User {

  public VD_UserLogInfo() {
    super();
    setTitle(lng("User Log Information"));
    setHelp("un.asyusr", "index.html");
  }

  protected void initializeForms() {
    addForm(new VF_UserLogInfo());

    // Set the size of the frame and the frame properties
    setSize(1100, 800);
    setToolbarVisible(false);
  }

  public static String lng(String s) {
    return IntlObj.createMessage("un.asyusr", s);
  }
 
}// VD_UserLogInfo
