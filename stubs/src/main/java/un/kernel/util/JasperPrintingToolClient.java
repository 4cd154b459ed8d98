package un.kernel.util;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.swing.KOptionPane;

// Stand-in for the framework's printing tool: a "printing" dialog, and the PDF written to the
// folder of the setting print.dir (the temp folder by default) and opened where the platform can.
public class JasperPrintingToolClient {
  private static final Map<Integer, JDialog> dialogs = new HashMap<>();
  private static int lastId = 0;

  public static int startPrintDialog() {
    JDialog dialog = new JDialog(DesktopMain.sharedInstance(), "Printing", false);
    dialog.add(new JLabel("Printing, please wait..."));
    dialog.pack();
    dialog.setLocationRelativeTo(DesktopMain.sharedInstance());
    dialog.setVisible(true);
    dialogs.put(++lastId, dialog);
    return lastId;
  }

  public static void endPrintDialog(int id) {
    JDialog dialog = dialogs.remove(id);
    if (dialog != null) { dialog.dispose(); }
  }

  public static void showPrint(byte[] zippedPdf) {
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zippedPdf))) {
      zip.getNextEntry();
      Path dir = Files.createDirectories(Path.of(System.getProperty("print.dir", System.getProperty("java.io.tmpdir"))));
      File pdf = Files.createTempFile(dir, "report-", ".pdf").toFile();
      Files.write(pdf.toPath(), zip.readAllBytes());
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
        try {
          Desktop.getDesktop().open(pdf);
          return;
        } catch (IOException e) {
          // no application opens it here: tell the user where the report is, as below
        }
      }
      KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "The report is in " + pdf, "Report",
          JOptionPane.INFORMATION_MESSAGE);
    } catch (IOException e) {
      KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), e.getMessage(), "Report", JOptionPane.ERROR_MESSAGE);
    }
  }
}
