/*
 * Registers R_UsersReport for event 1025, the code the page's Print button fires, and calls
 * donotAskUser(true) on the report document.
 */
package un.asyusr.report.client;

import so.kernel.client.ClientDocument;

import un.asyusr.report.D_UserReport;
import un.asyusr.report.client.rules.R_UsersReport;

public class DC_UserReport extends ClientDocument {

	void initRules(D_UserReport doc) {
		doc.addRule(new R_UsersReport(), 1025);
		doc.donotAskUser(true);
	}

}// DC_UserReport
