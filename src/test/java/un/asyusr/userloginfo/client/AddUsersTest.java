/*
 * Tests of the Integrate option, reusing SearchTest as a driver for the search fields and result
 * table; sessionsOf counts the rows whose login name starts with the given text. The option asks
 * for a password through a pane: a right one adds the missing accounts, while wrong ones add
 * nothing and lock the option after three tries.
 */
package un.asyusr.userloginfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static un.asyusr.UserDriver.click;

import java.util.List;

import org.junit.jupiter.api.Test;

class AddUsersTest {
  static final String PROMPT = "Please, enter your password!";

  SearchTest ui = new SearchTest();

  int sessionsOf(String login) throws Exception {
    ui.search("User login name starts with...", login);
    return ui.vp.user_log_table.getRowCount();
  }

  @Test
  void integrateAddsTheAccountsThatAreNotUsersYet() throws Exception {
    ui.openModule();
    assertEquals(0, sessionsOf("nclerk"));
    assertEquals(List.of(PROMPT), click(ui.vp, "Integrate", "<PASSWORD>"));
    assertEquals(1, sessionsOf("nclerk"));
    ui.search("User login name starts with...", "", "Login date from...", "02/11/2026", "Login date to...", "03/11/2026");
    assertEquals(7, ui.vp.user_log_table.getRowCount());

    // A second integration leaves the row count unchanged, so accounts already added are not added
    // twice.
    assertEquals(List.of(PROMPT), click(ui.vp, "Integrate", "<PASSWORD>"));
    click(ui.vp, "Search");
    assertEquals(7, ui.vp.user_log_table.getRowCount());
  }

  @Test
  void wrongPasswordsAddNobodyAndThreeLockTheOption() throws Exception {
    ui.openModule();
    for (int i = 0; i < 3; i++) {
      assertEquals(List.of(PROMPT, "Invalid password"), click(ui.vp, "Integrate", "secret"));
    }
    assertEquals(0, sessionsOf("nclerk"));
    assertEquals(List.of("You can't acces to this option"), click(ui.vp, "Integrate"));
    assertEquals(0, sessionsOf("nclerk"));
  }
}
