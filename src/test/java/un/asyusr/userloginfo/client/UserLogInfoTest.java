/*
 * Checks the user log module as it opens and two of its behaviours. It covers the defaults of a
 * new window, the Currently Connected box that empties and disables the date fields and then
 * enables them again, and the column count of the table controller when given arrays shorter than
 * its names. MODULE names the DC_ class passed to the host and is shared by the other tests of
 * this package.
 */
package un.asyusr.userloginfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static un.asyusr.UserDriver.byToolTip;
import static un.asyusr.UserDriver.find;
import static un.asyusr.UserDriver.onEdt;
import static un.asyusr.UserDriver.open;

import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import so.kernel.core.VisualFacet;
import un.asyusr.client.swing.SubDataSetTableFacetController;
import un.asyusr.userloginfo.D_User;

class UserLogInfoTest {

  static final String MODULE = "un.asyusr.userloginfo.client.DC_UserLogInfo";

  @Test
  void opensWithItsDefaults() throws Exception {
    VD_UserLogInfo vd = (VD_UserLogInfo) open(MODULE);
    VP_UserLogInfo vp = (VP_UserLogInfo) vd.getSelectedForm().getSelectedPage();

    assertEquals("User Log Information", vd.getTitle());
    assertEquals(0, vp.user_log_table.getRowCount());
    assertEquals("Client IP", vp.user_log_table.getColumnName(4));
    assertFalse(vp.Btn_Print.isEnabled());
    assertTrue(vp.Btn_SendMessage.isEnabled() && vp.Btn_Integrate.isEnabled());
    // The count label is found as the first label whose direct parent is a field placeholder.
    assertEquals("0", find(vp, JLabel.class, l -> l.getParent() instanceof so.kernel.client.elf.ElfField).getText());
    // When the document opens, LNG is filled from the language of the default locale.
    assertEquals(Locale.getDefault().getLanguage(), vd.getDocument().de("LNG").getContent());
  }

  @Test
  void currentlyConnectedEmptiesAndDisablesTheDates() throws Exception {
    VD_UserLogInfo vd = (VD_UserLogInfo) open(MODULE);
    VP_UserLogInfo vp = (VP_UserLogInfo) vd.getSelectedForm().getSelectedPage();
    D_User doc = (D_User) vd.getDocument();
    JTextField loginFrom = byToolTip(vp, JTextField.class, "Login date from...");
    JCheckBox connected = byToolTip(vp, JCheckBox.class, "Currently Connected");

    onEdt(() -> {
      loginFrom.setText("02/11/2026");
      connected.doClick();
    });
    assertEquals("", loginFrom.getText());
    // Checking the box empties the document value as well, to null rather than an empty string.
    assertNull(doc.ds("USER_PARAM").de("USER_LOGIN_FROM").getContent());
    // fld_Logout_To is a placeholder whose first child is the control it holds.
    assertFalse(loginFrom.isEnabled() || vp.fld_Logout_To.getComponent(0).isEnabled());

    onEdt(connected::doClick);
    assertTrue(loginFrom.isEnabled() && vp.fld_Logout_To.getComponent(0).isEnabled());
  }

  @Test
  void tableHasAColumnForEachNameEvenWithShorterArrays() {
    String[] names = { "User Login Name", "Full User Name", "Client IP" };
    // Both calls pass arrays shorter than the names, yet the column count follows the names: three
    // here.
    assertEquals(3, new SubDataSetTableFacetController(names, names, null, new boolean[] { true }).getColumnSize());
    assertEquals(3, new SubDataSetTableFacetController(names, names, new VisualFacet[1]).getColumnSize());
  }
}
