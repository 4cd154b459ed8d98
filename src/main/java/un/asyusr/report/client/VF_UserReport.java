/*
 * Form holding the single VP_UserReport page. isTabbedPaneAlwaysVisible returns false. The form
 * name "Report" is set as a literal and does not go through lng, unlike the page labels.
 */
package un.asyusr.report.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_UserReport extends VisualForm {
	private static final long serialVersionUID = 20140802L;
	
	public VF_UserReport() {
        super();
        setName("Report");
    }

    @Override
	protected void initializePages() {
    	addPage(new VP_UserReport());
    }

    @Override
    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    public static String lng(String s) {
        return IntlObj.createMessage("un.asyusr", s);
    }
    
} // VF_UserReport
