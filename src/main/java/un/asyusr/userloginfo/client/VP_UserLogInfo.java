/*
 * Search page for user login records: filter inputs, a count label, four action buttons and a
 * table of matching log rows. The buttons, the popup item and a table double-click only fire
 * numbered kernel events on the D_User document; DC_UserLogInfo maps those numbers to rules. The
 * inputs bind to the USER_PARAM data set, the count to RESULT and the table to USER_LOG.
 * initVisualControls must run before initFacets and initRules, because both use the table and
 * buttons it creates.
 */
package un.asyusr.userloginfo.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KLabel;
import so.swing.KTable;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyusr.client.ItemPopupMenu;
import un.asyusr.client.MenuHelper;
import un.asyusr.client.swing.DataSetTableFacetController;
import un.asyusr.client.swing.SubDataSetTableFacetController;
import un.asyusr.userloginfo.C_User;
import un.asyusr.userloginfo.D_User;

/**
 * Title: User Log Information
 * <p>
 * Description: User Log Information displays information about users logged in and out.
 * Starting from a list of users, special parameters can be added in order to change the selection.
 */
public class VP_UserLogInfo extends ElfVisualPage implements C_User, MenuHelper {

  /**
   * Set only by getLogTable, so it is null until initVisualControls runs; initFacets adds
   * listeners to it and needs it non-null.
   */
  public transient KTable user_log_table;
  /**
   * All four buttons stay null until initVisualControls creates them; initRules disables
   * Btn_Print, so it must run after that.
   */
  private transient KButton Btn_Search = null;
  public transient KButton Btn_Print = null;
  public transient KButton Btn_SendMessage = null;
  public transient KButton Btn_Integrate = null;
  /**
   * Bound to USER_PARAM.CONNECTED in initFacets, the element that carries R_ChkConnected;
   * initRules clears it.
   */
  private transient JCheckBox cbx_connected = new JCheckBox();
  /**
   * Input fields come from the inherited elfFieldPool rather than being constructed directly.
   */
  private transient ElfField fld_User_Name = elfFieldPool.getElfField();
  /**
   * The four date-range fields are public, unlike the other inputs, so other classes can reach
   * them directly.
   */
  public ElfField fld_Login_From = elfFieldPool.getElfField();
  public ElfField fld_Login_To = elfFieldPool.getElfField();
  public ElfField fld_Logout_From = elfFieldPool.getElfField();
  public ElfField fld_Logout_To = elfFieldPool.getElfField();

  private transient ElfField fld_Client_IP = elfFieldPool.getElfField();
  /**
   * Shown through a label facet on RESULT.ITEMS_COUNT; initRules seeds that element with 0.
   */
  private transient ElfField fld_Items_No = elfFieldPool.getElfField();

  /**
   * Red label above the table, created in initVisualControls; its width is taken from the page
   * width at that moment.
   */
  public JLabel label_rows_index;

  public VP_UserLogInfo() {
    super();
    // initVisualPage runs first, so the page size and default styles are set before
    // initVisualControlsI18n.
    initVisualPage();
    initVisualControlsI18n();
  }

  /**
   * initVisualPage
   */
  public void initVisualPage() {
    // Impostiamo la dimensione della singola pagina
    this.setSize(900, 800);

    setDefaultPageBorder(underlineFieldBorder);
    // The image path itself goes through lng, so its translation decides which background file
    // IconResourcer loads.
    setBackgroundImage(IconResourcer.getLngIcon(lng("img/background.jpg")), false);

    /* Inserimento Flag */
    JLabel label = new KLabel(IconResourcer.getIcon(lng("img/UN_flag.gif")));
    // A 90 by 80 flag in the top-left corner, placed with absolute bounds like every control on
    // this page.
    label.setBounds(5, 1, 90, 80);
    add(label);
    
    setDefaultJLabelFont(new Font("Arial", Font.BOLD, 12));
    // All text fields share dark navy text and differ by background: grey normally, light lilac
    // when focused, red in error, yellow in warning.
    setDefaultFocusedJTextFieldColor(new Color(0, 0, 51, 255), new Color(222, 222, 253, 255), true);
    // Borders are picked from AWVisualTemplate.borders by index; the three focused states all use
    // index 4.
    setDefaultJTextFieldBorder((Border) AWVisualTemplate.borders.get(1));
    setDefaultJTextFieldColor(new Color(0, 0, 51, 255), new Color(235, 233, 237, 255), false);
    setDefaultErrorJTextFieldBorder((Border) AWVisualTemplate.borders.get(2));
    setDefaultErrorJTextFieldColor(new Color(0, 0, 51, 255), new Color(255, 159, 159, 255), false);
    setDefaultWarningJTextFieldBorder((Border) AWVisualTemplate.borders.get(3));
    setDefaultWarningJTextFieldColor(new Color(0, 0, 51, 255), new Color(255, 255, 153, 255), false);
    setDefaultFocusedJTextFieldBorder((Border) AWVisualTemplate.borders.get(4));
    setDefaultFocusedErrorJTextFieldBorder((Border) AWVisualTemplate.borders.get(4));
    setDefaultFocusedErrorJTextFieldColor(new Color(0, 0, 51, 255), new Color(247, 210, 247, 255),
        true);
    setDefaultFocusedWarningJTextFieldBorder((Border) AWVisualTemplate.borders.get(4));
    setDefaultFocusedWarningJTextFieldColor(new Color(0, 0, 51, 255),
        new Color(247, 210, 247, 255), true);
    setDefaultJLabelColor(new Color(0, 136, 9), Color.black, false);
    setDefaultJLabelBorder((Border) AWVisualTemplate.borders.get(0));
    // The stripe's second colour is white with alpha 0, so it is fully transparent.
    setDefaultKTitleStripeColor(new Color(0, 136, 9, 255), new Color(255, 255, 255, 0), false);
    setDefaultKTitleStripeBorder((Border) AWVisualTemplate.borders.get(7));


  }

  /**
   * initVisualControls
   */
  public void initVisualControls() {

    /** Title Long */
    Font font1 = new Font("Arial", Font.BOLD, 24);
    JLabel lbl1 = new JLabel(lng("User Log Information"));
    lbl1.setFont(font1);
    lbl1.setForeground(new Color(0, 136, 9));
    // Absolute pixel bounds; this title sits at x 325 within the 900-pixel page.
    lbl1.setBounds(325, 25, 400, 35);
    add(lbl1);

    /** Parameter description */
    Font font2 = new Font("Arial", Font.PLAIN, 18);
    JLabel lbl2 = new JLabel(lng("User Finder Parameters:"));
    lbl2.setFont(font2);
    lbl2.setForeground(new Color(0, 136, 9));
    lbl2.setBounds(25, 80, 400, 35);
    add(lbl2);

    // Inserimento Parametri
    add(415, 130, 200, 20, cbx_connected, lng("Currently Connected"));
    add(50, 130, 125, 20, lng("User Login Name:"));
    add(175, 130, 225, 20, fld_User_Name, lng("User login name starts with..."));

    add(50, 160, 125, 20, lng("Login Date:  From:"));
    add(175, 160, 100, 20, fld_Login_From, lng("Login date from..."));
    add(275, 160, 25, 20, lng("To:"));
    add(300, 160, 100, 20, fld_Login_To, lng("Login date to..."));

    add(50, 190, 125, 20, lng("Logout Date: From:"));
    add(175, 190, 100, 20, fld_Logout_From, lng("Logout date from..."));
    add(275, 190, 25, 20, lng("To:"));
    add(300, 190, 100, 20, fld_Logout_To, lng("Logout date to..."));

    add(50, 220, 125, 20, lng("Client IP:"));
    add(175, 220, 150, 20, fld_Client_IP, lng("Client IP starts with..."));

    add(415, 275, 150, 20, lng("Number of Users founded:"));
    // The count field gets an empty tooltip string instead of a translated hint.
    add(565, 275, 100, 20, fld_Items_No, "");

    /** Adding of the buttons */
    Btn_Search = new KButton("Search", lng("Search")) {
      public void actionPerformed(ActionEvent e) {
        D_User doc = (D_User) VP_UserLogInfo.this.getDocument();
        doc.fire(new KernelEvent(doc, 3034));
      }
    };
    // The buttons are 26-pixel squares at x 50, 100, 150 and 200. Send Message at 150 is added
    // after Integrate at 200, so the order in the code is not the order on screen.
    Btn_Search.setBounds(50, 270, 26, 26);
    add(Btn_Search);

    Btn_Print = new KButton("Print", lng("Print")) {
      public void actionPerformed(ActionEvent e) {
        D_User doc = (D_User) VP_UserLogInfo.this.getDocument();
        doc.fire(new KernelEvent(doc, 3035));
      }
    };
    Btn_Print.setBounds(100, 270, 26, 26);
    add(Btn_Print);

    Btn_Integrate = new KButton("Forward", lng("Integrate")) {
      public void actionPerformed(ActionEvent e) {
        D_User doc = (D_User) VP_UserLogInfo.this.getDocument();
        doc.fire(new KernelEvent(doc, 3039));
      }
    };
    Btn_Integrate.setBounds(200, 270, 26, 26);
    add(Btn_Integrate);

    Btn_SendMessage = new KButton("Send", lng("Send Message")) {
      public void actionPerformed(ActionEvent e) {
        D_User doc = (D_User) VP_UserLogInfo.this.getDocument();
        doc.fire(new KernelEvent(doc, 3038));
      }
    };
    Btn_SendMessage.setBounds(150, 270, 26, 26);
    add(Btn_SendMessage);

    /* Add Label for row's index */
    label_rows_index = new KLabel();
    // Width is computed once from getWidth(): with the 900 set in initVisualPage that gives 875,
    // and it does not follow later resizes.
    label_rows_index.setBounds(20, 310, this.getWidth() - 25, 20);
    label_rows_index.setForeground(Color.RED);
    add(label_rows_index);

    /** Table definition: Log Table visualization */
    getLogTable();

    /** Note visualization */
    JLabel lbl3 = new JLabel(
        lng("Note: Please double click on any selected row to view the transactions of it."));
    lbl3.setForeground(Color.RED);
    // y 760 is where the table's scroll pane ends (340 plus 420), so the note sits directly below
    // it.
    lbl3.setBounds(40, 760, this.getWidth() - 40, 35);
    add(lbl3);
  }

  /**
   * initFacets: Creates a facets for each document element.
   * 
   */
  public void initFacets() {
    addFacetCheck(cbx_connected, ds("USER_PARAM").de("CONNECTED"));
    // The third argument is a format string handed to the facet as given; CLIENT_IP uses its own.
    addFacetText(fld_User_Name, ds("USER_PARAM").de("USER_NAME"), "X25");

    addFacetDate(fld_Login_From, ds("USER_PARAM").de("USER_LOGIN_FROM"), "Date");
    addFacetDate(fld_Login_To, ds("USER_PARAM").de("USER_LOGIN_TO"), "Date");

    addFacetDate(fld_Logout_From, ds("USER_PARAM").de("USER_LOGOUT_FROM"), "Date");
    addFacetDate(fld_Logout_To, ds("USER_PARAM").de("USER_LOGOUT_TO"), "Date");

    addFacetText(fld_Client_IP, ds("USER_PARAM").de("CLIENT_IP"), "AN15");

    // A label facet, so the count is displayed but cannot be edited.
    addFacetLabel(fld_Items_No, ds("RESULT").de("ITEMS_COUNT"));

    /** Create the table facet */
    final String[] log_columnNames = { lng("User Login Name"), lng("Full User Name"),
        lng("Login Time"), lng("Logout Time"), lng("Client IP") };
    // Parallel to log_columnNames: the nth title heads the column showing the nth USER_LOG
    // element, e.g. "Client IP" shows CLIENT_IP, so both arrays must stay in step.
    final String[] log_dataNames = { "USER_NAME", "USER_FULL_NAME", "USER_LOGIN", "USER_LOGOUT",
        "CLIENT_IP" };
    // Wraps the USER_LOG data set in a DataField named TMP so VisualFacetJTable can bind the table
    // to it.
    DataField log_d = new DataField("TMP", getDocument().ds("USER_LOG"));

    DataSetTableFacetController log_controller = new SubDataSetTableFacetController(log_columnNames,log_dataNames,null,false,true);
    
    // This line needs user_log_table already created, or the facet gets a null table.
    addVisualFacet(new VisualFacetJTable(log_d, user_log_table, log_controller, true));

    
    /** Menu */
    user_log_table.addMouseListener(new ItemPopupMenu(this, createMenuItems()));

    /** Mouse Event */
    user_log_table.addMouseListener(new MouseClickHandler());
    
  }

  /**
   * getLogTable
   * 
   * Create and format the user_log_table visual table
   * 
   * @return JTable
   */
  public JTable getLogTable() {
    // The null guard makes repeated calls return the same table without adding a second scroll
    // pane.
    if (user_log_table == null) {
      user_log_table = new KTable();
      user_log_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // The transparent background, setOpaque(false) and the viewport colour from
      // getBackgroundFilter together let the page background show behind the rows.
      user_log_table.setBackground(new Color(255, 255, 255, 0));
      user_log_table.setOpaque(false);
      user_log_table.setSelectionBackground(Color.PINK);
      user_log_table.setSelectionForeground(Color.BLUE);

      JScrollPane sp = new JScrollPane(user_log_table);
      sp.setLocation(40, 340);
      // With a 900-pixel page this is 820 wide and 420 high, spanning y 340 to 760.
      sp.setSize(this.getWidth() - 80, 420);
      sp.getViewport().setBackground(this.getBackgroundFilter());

      this.add(sp);
    }
    return user_log_table;
  }

  /**
   * Needs initVisualControls to have run first, since Btn_Print is dereferenced here.
   */
  public void initRules() {

    // Sets the fields by default
    cbx_connected.setSelected(false);
    
    // Print button is disabled
    Btn_Print.setEnabled(false);
    
    // Sets the number of item found by default to 0
    ds("RESULT").de("ITEMS_COUNT").tryToSetContent(0);
  }

  /**
   * addMenuItem
   * 
   * Adds the items of the popup menu
   * 
   * @param event
   *          MouseEvent
   * @param item
   *          JMenuItem
   * @param cpt
   *          int
   * @return boolean
   */
  public boolean addMenuItem(MouseEvent event, JMenuItem item, int cpt) {
    // Gets the selected rows of the log table
    int[] rows = user_log_table.getSelectedRows();

    // Stays false when nothing is selected, so no item is allowed then.
    boolean add = false;

    // One selected row allows every item; several rows allow only item 0 (cpt == 0); an empty or
    // null selection allows none.
    if ((rows != null) && (rows.length == 1)) {
      add = true;
    } else if ((rows != null) && (rows.length > 1)) {
      // In the case of several rows, only the first menu item is enabled.
      add = (cpt == 0);
    }

    return add;
  }

  /**
   * createMenuItems
   * 
   * Create the visual menu items
   * 
   * @return JMenuItem[]
   */
  private JMenuItem[] createMenuItems() {
    // A single entry that fires 3038, the same event as Btn_SendMessage, so both reach the same
    // rule.
    JMenuItem[] items = new JMenuItem[1];

    items[0] = new JMenuItem(lng("Send Message"), IconResourcer.getIcon("img/Btn_Send_Normal.gif"));
    items[0].addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        getDocument().fire(new KernelEvent(getDocument(), 3038));
      }
    });
    return items;
  }

  /**
   * Any click count of 2 or more fires 3036, so a triple click fires it twice, on counts 2 and 3.
   */
  private class MouseClickHandler extends MouseAdapter {
    public void mouseClicked(MouseEvent event) {
      if (event.getClickCount() >= 2) {
        getDocument().fire(new KernelEvent(getDocument(), 3036));
      }
    }
  }

  /**
   * Translates through IntlObj under the same un.asyusr key as the other classes' lng helpers.
   */
  public static String lng(String s) {
    return IntlObj.createMessage("un.asyusr", s);
  }

}// VP_UserLogInfo
