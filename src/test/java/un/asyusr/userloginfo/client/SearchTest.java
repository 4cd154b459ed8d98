/*
 * Tests of the user log search, also used as a driver by the other tests of this package.
 * openModule opens the module and keeps its visual document and first page. search types tool tip
 * and text pairs, then clicks Search, and column reads one table column from top to bottom. The
 * fields keep their text between searches, so a later search clears each filter it no longer wants
 * by typing empty text.
 */
package un.asyusr.userloginfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static un.asyusr.UserDriver.byToolTip;
import static un.asyusr.UserDriver.click;
import static un.asyusr.UserDriver.find;
import static un.asyusr.UserDriver.onEdt;
import static un.asyusr.UserDriver.open;
import static un.asyusr.UserDriver.press;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import un.asyusr.client.ShowFrame;

class SearchTest {
  /**
   * doubleClickFirstRow finds the operations window by this exact title.
   */
  static final String SESSION = "John Smith (jsmith - 02/11/2026 08:00 - 02/11/2026 12:30)";

  VD_UserLogInfo vd;
  VP_UserLogInfo vp;

  void openModule() throws Exception {
    vd = (VD_UserLogInfo) open(UserLogInfoTest.MODULE);
    // The module's first form and first page hold the table, the labels and the buttons used
    // below.
    vp = (VP_UserLogInfo) vd.getSelectedForm().getSelectedPage();
  }

  // Types the parameter fields given as tool tip, text pairs, then presses Search.
  void search(String... fields) throws Exception {
    onEdt(() -> {
      // Fields must come in pairs; an odd count reads past the end of the array and throws
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < fields.length; i += 2) {
        byToolTip(vp, JTextField.class, fields[i]).setText(fields[i + 1]);
      }
    });
    click(vp, "Search");
  }

  List<Object> column(JTable table, int column) {
    Object[] values = new Object[table.getRowCount()];
    Arrays.setAll(values, row -> table.getValueAt(row, column));
    return Arrays.asList(values);
  }

  ShowFrame doubleClickFirstRow(List<String> messages) throws Exception {
    messages.addAll(press(() -> {
      // The row is selected first, then a click with a count of 2 lands two pixels inside the
      // first cell, so the table sees a double click on a selected row; press answers any pane
      // this raises.
      vp.user_log_table.setRowSelectionInterval(0, 0);
      Rectangle cell = vp.user_log_table.getCellRect(0, 0, true);
      vp.user_log_table.dispatchEvent(new MouseEvent(vp.user_log_table, MouseEvent.MOUSE_CLICKED,
          System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false));
    }));
    // Any frame with that title matches, including one already open, so a second call returns the
    // first window again.
    for (JInternalFrame frame : DesktopMain.getAllInternalFrame()) {
      if (frame instanceof ShowFrame && frame.getTitle().equals(SESSION)) { return (ShowFrame) frame; }
    }
    return null;
  }

  @Test
  void searchWithoutParametersShowsTheFirst500Sessions() throws Exception {
    openModule();
    search();
    assertEquals(500, vp.user_log_table.getRowCount());
    // The document holds the count as a number, equal here to the boxed 500, while the label says
    // the search stopped at 500 rows.
    assertEquals(500, vd.getDocument().ds("RESULT").de("ITEMS_COUNT").getContent());
    assertTrue(vp.label_rows_index.getText().contains("more than 500 rows"));
    assertTrue(vp.Btn_Print.isEnabled());
    assertEquals("03/11/2026 09:30", vp.user_log_table.getValueAt(0, 2));
  }

  @Test
  void eachParameterNarrowsTheSessions() throws Exception {
    openModule();
    search("User login name starts with...", "JS");
    assertEquals(110, vp.user_log_table.getRowCount());
    assertEquals(List.of("jsmith"), column(vp.user_log_table, 0).stream().distinct().toList());
    assertEquals("", vp.label_rows_index.getText());

    // The name filter is emptied by typing empty text, since search changes only the fields it is
    // given.
    search("User login name starts with...", "", "Client IP starts with...", "10.3");
    assertEquals(List.of("lrossi", "akone"), column(vp.user_log_table, 0));

    search("Client IP starts with...", "");
    onEdt(byToolTip(vp, JCheckBox.class, "Currently Connected")::doClick);
    click(vp, "Search");
    assertEquals(List.of("lrossi", "jsmith"), column(vp.user_log_table, 0));
    // Column 3 is the logout time; the dashes stand for sessions that have no logout yet.
    assertEquals(List.of("-----", "-----"), column(vp.user_log_table, 3));
    // Unchecking the box again keeps the date searches below from being limited to connected
    // sessions.
    onEdt(byToolTip(vp, JCheckBox.class, "Currently Connected")::doClick);

    search("Login date from...", "02/11/2026", "Login date to...", "02/11/2026");
    assertEquals(List.of("akone", "mdupont", "jsmith"), column(vp.user_log_table, 0));
    // The login dates are emptied first, so this result comes from the logout range alone.
    search("Login date from...", "", "Login date to...", "", "Logout date from...", "01/11/2026", "Logout date to...", "02/11/2026");
    assertEquals(List.of("akone", "mdupont", "jsmith"), column(vp.user_log_table, 0));
    // getString gives the count as text, with the empty string as its default.
    assertEquals("3", vd.getDocument().ds("RESULT").de("ITEMS_COUNT").getString(""));

    search("User login name starts with...", "nobody");
    assertEquals(0, vp.user_log_table.getRowCount());
    assertEquals("", vp.label_rows_index.getText());
    assertFalse(vp.Btn_Print.isEnabled());
  }

  @Test
  void doubleClickShowsTheOperationsOfTheSession() throws Exception {
    openModule();
    search("User login name starts with...", "jsmith", "Login date from...", "02/11/2026", "Login date to...", "02/11/2026");
    List<String> messages = new ArrayList<>();
    ShowFrame frame = doubleClickFirstRow(messages);
    JTable operations = find(frame, JTable.class, t -> true);
    assertEquals(List.of("Save declaration", "Cancel declaration", "Assess declaration", "Print receipt"), column(operations, 4));
    assertEquals(List.of("Operation success", "Operation canceled", "Operation in progress", "Operation error(13)"),
        column(operations, 3));
    assertEquals(List.of("02/11/2026 08:07", "02/11/2026 08:21", "-----", "02/11/2026 10:01"), column(operations, 2));
    assertEquals(List.of(), messages);

    doubleClickFirstRow(messages);
    assertEquals(List.of("There is an open window for this selected row: " + SESSION), messages);
    onEdt(frame::dispose);

    // With the selection cleared, firing event 3036 on the document yields the no-selection pane
    // instead of a window.
    onEdt(vp.user_log_table::clearSelection);
    assertEquals(List.of("There are no selected row, please select only one row!"),
        press(() -> vd.getDocument().fire(new KernelEvent(vd.getDocument(), 3036))));
  }

  @Test
  void closingTheModuleClosesItsOperationWindows() throws Exception {
    openModule();
    search("User login name starts with...", "jsmith", "Login date from...", "02/11/2026", "Login date to...", "02/11/2026");
    ShowFrame frame = doubleClickFirstRow(new ArrayList<>());
    assertTrue(frame.isVisible());
    // Closing the visual document must remove its operation windows from the desktop, not merely
    // hide them.
    onEdt(() -> vd.setClosed(true));
    assertFalse(Arrays.asList(DesktopMain.getAllInternalFrame()).contains(frame));
  }
}
