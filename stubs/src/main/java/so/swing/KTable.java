package so.swing;

import javax.swing.JTable;

// Stand-in for the framework's table.
public class KTable extends JTable {
}
