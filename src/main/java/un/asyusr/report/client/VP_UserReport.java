/*
 * Page where the user enters a start and end date-time and presses a button to request the report.
 * The constructor takes three fields from the shared pool and then lays them out. initFacets binds
 * the two date fields to the document elements BEG and END, which R_UsersReport validates. It also
 * makes the button fire event 1025, which DC_UserReport maps to R_UsersReport.
 */
package un.asyusr.report.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;

public class VP_UserReport extends AWVisualTemplate {
	
	private static final long serialVersionUID = 20140802L;
	transient private ElfField startDate;
    transient private ElfField endDate;
    transient private ElfField reportButton;


    public VP_UserReport() {
        // The 450 by 180 size matches the 450-wide title stripe and leaves room for the bordered
        // box, which ends at y 130, and the button row at y 140.
        super(450,180);
        startDate = elfFieldPool.getElfField();
        endDate = elfFieldPool.getElfField();
        reportButton = elfFieldPool.getElfField();
        initVisualControls();
    }




    /**
     * initVisualControls
     */
    public void initVisualControls() {


    	addTitleStripeAndFlag(0, 0, 450, 25, lng("Users Report"));

    	addTitledBorder(20, 40, 400, 90, lng("Period of Time"));
    	
        add(30, 70, 150, 20, lng("Start Date"));
        add(30, 90, 150, 20, startDate, lng("Start Date and Time"));

        add(200, 70, 150, 20, lng("End Date"));
        add(200, 90, 150, 20, endDate, lng("End Date and Time"));

        add(60, 140, 150, 25, lng("Request Report"));
        
        // The 25-pixel button at x 30 ends at x 55, just left of the "Request Report" label that
        // starts at x 60.
        add(30, 140, 25, 25, reportButton, lng("Request Report"));
        
    }


    /**
     * initFacets
     */
    public void initFacets() {
    	// The pattern dd/MM/yyyy HH:mm means entered values carry hour and minute, not only the
    	// day; the rule sends them on as getTime() milliseconds.
    	addFacetDate(startDate ,de("BEG"), "dd/MM/yyyy HH:mm");
    	addFacetDate(endDate, de("END"), "dd/MM/yyyy HH:mm");
    	addFacetButton(reportButton, "Print", 1025);
    }


    public static String lng(String s) {
        return IntlObj.createMessage("un.asyusr", s);
    }

} // VP_UserReport
