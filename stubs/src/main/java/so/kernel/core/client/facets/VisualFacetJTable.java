package so.kernel.core.client.facets;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

// Stand-in for the framework's table facet: the table shows the data through its controller.
public class VisualFacetJTable extends VisualFacet implements ControllerListener {
  private final AbstractTableModel model;

  public VisualFacetJTable(Data data, JTable table, final TableFacetController controller, boolean b) {
    model = new AbstractTableModel() {
      public int getRowCount() { return controller.getRowSize(); }
      public int getColumnCount() { return controller.getColumnSize(); }
      public String getColumnName(int column) { return controller.getColumnAt(column); }
      public Object getValueAt(int row, int column) { return controller.getValue(column, row); }
      public boolean isCellEditable(int row, int column) { return controller.isEditable(column); }
      public void setValueAt(Object value, int row, int column) { controller.setValue(column, row, value); }
    };
    table.setModel(model);
    TableRowSorter<TableModel> sorter = new TableRowSorter<>(model);
    for (int i = 0; i < controller.getColumnSize(); i++) {
      sorter.setSortable(i, controller.isSortable(i));
    }
    table.setRowSorter(sorter);
    controller.addControllerListener(this);
    controller.setData(data.getContent());
  }

  public void updateModel(ControllerEvent event) {
    model.fireTableDataChanged();
  }
}
