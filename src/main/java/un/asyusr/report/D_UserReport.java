package un.asyusr.report;

import so.kernel.core.KDocument;

/**
 * The document of the Concurrent Users Report: the period (BEG, END).
 */
public class D_UserReport extends KDocument {

	public D_UserReport() {
		super("D_UserReport");
		add("BEG");
		add("END");
	}

}// D_UserReport
