/*
 * Visual document for the concurrent users report. The constructor sets a translated name, and
 * initializeForms adds the single VF_UserReport form. lng translates text through IntlObj under
 * the un.asyusr key.
 */
package un.asyusr.report.client;

import so.i18n.IntlObj;

import un.adtcommons.client.visual.KVisualDocument;

public class VD_UserReport extends KVisualDocument {
	private static final long serialVersionUID = 20140802L;

	public VD_UserReport() {
        super();
        setName(lng("Concurrent Users Report"));
    }

	/**
	 * Initialisation of the visual part.
	 */
    @Override
	protected void initializeForms() {
		 addForm(new VF_UserReport());
    }

    public static String lng(String s) {
        return IntlObj.createMessage("un.asyusr", s);
    }
    
}// VD_UserReport
