package so.kernel.core.client.facets.table;

// Stand-in for the framework's table controller: what VisualFacetJTable reads through it.
public interface TableFacetController {

  int getRowSize();

  int getColumnSize();

  String getColumnAt(int index);

  Object getValue(int column, int row);

  boolean setValue(int column, int row, Object value);

  boolean isEditable(int column);

  boolean isSortable(int column);

  void setData(Object data);

  void addControllerListener(ControllerListener listener);
}
