/*
 * End-to-end tests of the concurrent users report module. request opens a fresh module, types the
 * period into its two date fields by tool tip, presses Request Report and returns the messages of
 * any option panes. reports lists the files written into the temporary print folder, which
 * print.dir points at before the module opens.
 */
package un.asyusr.report.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static un.asyusr.UserDriver.byToolTip;
import static un.asyusr.UserDriver.click;
import static un.asyusr.UserDriver.onEdt;
import static un.asyusr.UserDriver.open;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import so.kernel.client.KVisualDocument;

class UserReportTest {
  @TempDir
  Path printDir;

  KVisualDocument vd;

  List<String> request(String start, String end) throws Exception {
    System.setProperty("print.dir", printDir.toString());
    vd = open("un.asyusr.report.client.DC_UserReport");
    onEdt(() -> {
      byToolTip(vd, JTextField.class, "Start Date and Time").setText(start);
      byToolTip(vd, JTextField.class, "End Date and Time").setText(end);
    });
    return click(vd, "Request Report");
  }

  List<Path> reports() throws Exception {
    return Files.list(printDir).toList();
  }

  @Test
  void requestReportShowsThePeakOfEachDay() throws Exception {
    request("02/11/2026 00:00", "03/11/2026 23:59");
    assertEquals(1, reports().size());
    // A single report file was asserted first, so get(0) is that report; only its first page's
    // text is checked.
    String text = new PdfTextExtractor(new PdfReader(reports().get(0).toString())).getTextFromPage(1);
    assertTrue(text.contains("Period: 02/11/2026 - 03/11/2026"), text);
    assertTrue(text.contains("02/11/2026 4\n 03/11/2026 3\n Most over the period: 4"), text);
  }

  @Test
  void theDatesAreCheckedBeforeTheServerIsAsked() throws Exception {
    // Two empty fields give one pane naming both missing fields, and an inverted period gives
    // another; neither request writes a file.
    assertEquals(List.of("Start Date\nEnd Date"), request("", ""));
    assertEquals(List.of("\"End Date\" should be after \"Start Date\""), request("03/11/2026 10:00", "02/11/2026 10:00"));
    assertEquals(List.of(), reports());
  }
}
