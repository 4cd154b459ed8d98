/*
 * Registers the user log rules on the D_User document, each keyed to an event number. The page
 * fires 3034 from Search, 3035 from Print, 3038 from Send Message and its popup item, and 3039
 * from Integrate. A table double-click fires 3036. A number changed here must also change in
 * VP_UserLogInfo.
 */
package un.asyusr.userloginfo.client;

import so.kernel.client.ClientDocument;
import so.kernel.client.Zoomable;
import so.kernel.core.KernelEventConstants;

import un.asyusr.userloginfo.D_User;
import un.asyusr.userloginfo.client.rules.CR_AddUsers;
import un.asyusr.userloginfo.client.rules.CR_DoCloseModule;
import un.asyusr.userloginfo.client.rules.CR_DoPrint;
import un.asyusr.userloginfo.client.rules.CR_DoSelect;
import un.asyusr.userloginfo.client.rules.CR_DoSelect_Trans;
import un.asyusr.userloginfo.client.rules.R_ChkConnected;
import un.asyusr.userloginfo.client.rules.R_ChkLanguage;
import un.asyusr.userloginfo.client.rules.R_Send_Message;
import un.asyusr.userloginfo.client.rules.R_SetLocale;

public class DC_UserLogInfo extends ClientDocument implements Zoomable {
  void initRules(D_User doc, VD_UserLogInfo vd) {

    doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
    doc.addRule(new CR_DoSelect(vd), 3034);
    doc.addRule(new CR_DoSelect_Trans(vd), 3036);
    doc.addRule(new CR_DoPrint(doc), 3035);
    doc.addRule(new CR_AddUsers(), 3039);
    doc.addRule(new R_Send_Message(vd), 3038);
    // R_ChkConnected is attached to the CONNECTED element of USER_PARAM for event 17, not to the
    // whole document.
    doc.ds("USER_PARAM").de("CONNECTED").addRules(new R_ChkConnected(vd),
        new int[] { 17 });
    doc.addRule(new CR_DoCloseModule(), 257);
    doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);

  }

}// DC_UserLogInfo
