/*
 * Turns the rows currently held in the document's USER_LOG sub data set into a JasperReports
 * report and opens it in a viewer. Each row becomes a map of five named fields, then the bundled
 * UserLog.jrxml template is copied to a temporary file, compiled, and filled from those maps with
 * no report parameters. Any I/O or report error is shown in a dialog together with its message.
 */
package un.asyusr.userloginfo.client.rules;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.D_User;

public class CR_DoPrint extends Rule implements C_User {
    private D_User doc;
    private File TempJrxmlFile;

    public CR_DoPrint(D_User doc) {
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        // The rows of the log, one map a row
        List<Map<String, ?>> rows = new ArrayList<>();
        KNumberedSubDataSet log_sds = (KNumberedSubDataSet) doc.ds("USER_LOG");
        // Documents in the numbered sub data set are indexed from 1, so the loop runs from 1 to
        // countDocuments inclusive; an empty log gives an empty report rather than an error.
        for (int i = 1; i <= log_sds.countDocuments(); i++) {
            DataSet userlog = log_sds.getDocument(i);
            Map<String, Object> row = new HashMap<>();
            // JRMapCollectionDataSource looks report fields up by map key, so these five names are
            // the field names the template can use.
            for (String name : new String[] {"USER_NAME", "USER_FULL_NAME", "USER_LOGIN", "USER_LOGOUT", "CLIENT_IP"}) {
                row.put(name, userlog.de(name).getContent());
            }
            rows.add(row);
        }

        try (InputStream template = getClass().getResourceAsStream("UserLog.jrxml")) {
            // The template is copied into a temporary file, compiled and filled with the rows
            TempJrxmlFile = File.createTempFile("UserLog", ".jrxml");
            // The file is removed when the JVM exits; each print creates a new file and replaces
            // the field's reference.
            TempJrxmlFile.deleteOnExit();
            Files.copy(template, TempJrxmlFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // fillReport gets an empty parameter map, so all report data comes from the rows.
            JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(TempJrxmlFile.getPath()),
                    new HashMap<>(), new JRMapCollectionDataSource(rows));
            // The viewer prints or saves the report
            new JasperViewer(print, false).setVisible(true);
        } catch (IOException | JRException ex) {
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                    lng("There was a problem to print the list") + ": " + ex.getMessage(),
                    lng("Error message"), JOptionPane.ERROR_MESSAGE);
        }
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyusr", property);
    }
}
