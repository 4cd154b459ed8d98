package un.asyusr.report.client.rules;

import java.util.Date;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.KR_DataMandatory;
import so.swing.KOptionPane;

import un.asyusr.report.D_UserReport;
import un.kernel.util.JasperPrintingToolClient;

/**
 *
 * Regola che sulla pressione del bottone "Print" su client: ---) effettua la
 * chiamata Middle al server per la
 * procedura di generazione della reportistica ---) riceve in risposta lo
 * stream di bytes del PDF (generato) ---) richiama la procedura di
 * visualizzazione del contenuto del PDF (fatta tramite JasperReport)
 * 
 * 
 */
public class R_UsersReport extends Rule {

  /**
   * Checks the period, asks the Middle layer for the report through event 1125 and shows the
   * returned PDF bytes.
   */
  protected void apply(KernelEvent event) {

    D_UserReport doc = (D_UserReport) event.getSource();

    Date start = (Date) doc.de("BEG").getContent();
    Date end = (Date) doc.de("END").getContent();
    
    if (start == null) {
      setError(doc.de("BEG"), KR_DataMandatory.lng("Start Date"),
          KernelEventConstants.DATA_VERIFY);
    }

    if (end == null) {
      setError(doc.de("END"), KR_DataMandatory.lng("End Date"),
          KernelEventConstants.DATA_VERIFY);
    }
    
    // Both empty fields are flagged before returning, so the user sees every missing value at
    // once.
    if ((start == null) || (end == null)) {
        doc.setErrorWindowVisible(true);
      return;
    }

    // before() is strict, so an end equal to the start is accepted.
    if (end.before(start)) {
      setError(doc.de("END"), lng("\"End Date\" should be after \"Start Date\""),
          KernelEventConstants.DATA_VERIFY);
      doc.setErrorWindowVisible(true);
      return;
    }

    DataSet pars = new DataSet();
    // Sent as epoch milliseconds (long values), not as Date objects.
    pars.add("BEG").tryToSetContent(start.getTime());
    pars.add("END").tryToSetContent(end.getTime());
  
    // The reference to the dialog is saved, in order to be properly closed
    // at the end of the operation.
    int dlgId = JasperPrintingToolClient.startPrintDialog();

    // Now the processing is outsourced to the Middle layer
    TransactionEvent te = doc.applyMiddleEvent(1125,pars);

    // Dialog with the button for cancelling the operation is closed.
    JasperPrintingToolClient.endPrintDialog(dlgId);

    // If any check fails, an error message is displayed
    if ((te == null) || (te.getException() != null) || (te.getResult() == null) || (te.getResult().de("PDF") == null) || (te.getResult().de("PDF").getContent() == null)) {       
      // A server exception and a missing result, PDF element or PDF content all end in this one
      // message.
      KOptionPane.showMessageDialog(
          DesktopMain.sharedInstance(),
          lng("ERROR: Problem occur during the print creation on the server, plase contact your administrator."),
          lng("ERROR on creating the report"), JOptionPane.ERROR_MESSAGE);
      // A normal managing of the PDF report is carried out otherwise
    } else {
      // The bytes are handed to showPrint unchanged.
      byte[] zippedPDF = (byte[]) te.getResult().de("PDF").getContent();
      JasperPrintingToolClient.showPrint(zippedPDF);
    }

  }

  private static String lng(String s) {
    return IntlObj.createMessage("un.asyusr", s);
  }

}// R_UsersReport
