/*
 * Shows a two-dimensional array as a read-only, single-selection table inside an internal frame
 * over a tinted background image, with an OK button that disposes the frame. The constructor
 * builds the panels, packs, centres the frame on the screen and makes it visible in one go.
 */
package un.asyusr.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KPanel;

@SuppressWarnings("serial")
public class ShowFrame extends JInternalFrame {
  private transient JTable table = null;
  private transient DefaultTableModel model = null;

  private transient Object[] ColumnNames = null;

  /**
   * ShowFrame constructor.
   */
  public ShowFrame(Object[][] data, Object[] ColumnNames, String title) {
    // The four flags make the frame resizable, closable, maximizable and iconifiable.
    super(title, true, true, true, true);

    JPanel contentPanel = createContentPanel();
    this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(createPanel(data, ColumnNames), BorderLayout.CENTER);
    contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);

    // Packing first makes getSize return the preferred size, which the centring needs.
    pack();
    Dimension dimension = getSize();
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    // Centres against the whole screen, not the desktop pane; a 520x260 frame on a 1920x1080
    // screen lands at (700, 410).
    setLocation((screenSize.width - dimension.width) / 2, (screenSize.height - dimension.height) / 2);
    show();
  }

  private JPanel createContentPanel() {
    KPanel contentPane = new KPanel();
    contentPane.setLayout(null);
    contentPane.setBackgroundImage(IconResourcer.getIcon("img/BG_Finder.gif"), 3);
    contentPane.setOpaque(false);
    contentPane.setBackground(Color.red);
    contentPane.setBackgroundFilter(new Color(204, 204, 204, 255), false);
    contentPane.setBackgroundGradientFilter(0, 0, new Color(255, 255, 255, 0), 0, 60, new Color(175, 171, 205, 255), 1);
    // The null layout set earlier is replaced here, before any child is added.
    contentPane.setLayout(new BorderLayout());

    return contentPane;
  }

  private JScrollPane createPanel(Object[][] data, Object[] ColumnNames) {
    model = new DefaultTableModel(data, ColumnNames);
    table = new JTable(model) {
        // Returning false for every cell blocks all in-place editing.
        public boolean isCellEditable(int row,int column) { return false; }
      };
    // The table, scroll pane and viewport are all non-opaque so the panel's background image shows
    // through.
    table.setOpaque(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane statusPanel = new JScrollPane(table);
    statusPanel.setOpaque(false);
    statusPanel.getViewport().setOpaque(false);
    // This preferred size is what pack uses for the table area.
    statusPanel.setPreferredSize(new Dimension(500,200));

    return statusPanel;
  }

  private JPanel createButtonPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.setOpaque(false);

    buttonPanel.add(new KButton("OK") {
        public void actionPerformed() { ShowFrame.this.dispose(); }
      });

    return buttonPanel;
  }
}
