/*
 * Checks the report shown by Print: after a search by login prefix and date range, the test finds
 * the showing JasperViewer, reads its JasperPrint and compares every text element of every page,
 * in order, with the expected header, rows and total.
 */
package un.asyusr.userloginfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static un.asyusr.UserDriver.click;
import static un.asyusr.UserDriver.find;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

class PrintTest {

  @Test
  void printShowsTheRowsFoundInAReport() throws Exception {
    SearchTest ui = new SearchTest();
    ui.openModule();
    ui.search("User login name starts with...", "JS", "Login date from...", "02/11/2026", "Login date to...", "03/11/2026");
    click(ui.vp, "Print");

    JasperViewer viewer = null;
    for (Window window : Window.getWindows()) {
      if (window instanceof JasperViewer && window.isShowing()) { viewer = (JasperViewer) window; }
    }
    // JRViewer keeps its controller in a private field, so reflection is the route to the printed
    // document, and the test depends on that field's name.
    Field context = JRViewer.class.getDeclaredField("viewerContext");
    context.setAccessible(true);
    JasperPrint print = ((JRViewerController) context.get(find(viewer, JRViewer.class, v -> true))).getJasperPrint();
    List<String> texts = new ArrayList<>();
    for (JRPrintPage page : print.getPages()) {
      // The cast takes every element to be text; any other kind of element in the layout would
      // throw ClassCastException.
      for (JRPrintElement element : page.getElements()) { texts.add(((JRPrintText) element).getFullText()); }
    }
    assertEquals(List.of("User Log Information", "User Login Name", "Full User Name", "Login Time", "Logout Time", "Client IP",
        "jsmith", "John Smith", "03/11/2026 08:15", "-----", "10.2.0.21",
        "jsmith", "John Smith", "02/11/2026 08:00", "02/11/2026 12:30", "10.2.0.21",
        "Number of Users founded: 2"), texts);
    // Once disposed, the viewer is no longer showing, so a later scan of showing windows does not
    // pick it up.
    viewer.dispose();
  }
}
