package un.asyusr.client.swing;

import so.kernel.core.DataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;

/**
 * Each row is one position of the current DataSet.
 */
public class DataSetTableFacetController extends AbstractTableFacetController {
  public DataSetTableFacetController(ColumnInfo[] columns) {
    super(columns);
  }
  
  public DataSetTableFacetController(ColumnInfo[] columns, int defaultSize) {
    super(columns, defaultSize);
  }
  
  public DataSetTableFacetController(String[] columnNames, Object[] dataNames) {
    super(columnNames, dataNames);
  }

  public DataSetTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets) {
    super(columnNames, dataNames, facets);
  }
  
  public DataSetTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean editable, boolean sort) {
    super(columnNames, dataNames, facets, editable, sort);
  }
  
  public DataSetTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables) {
    super(columnNames, dataNames, facets, editables);
  }
  
  public DataSetTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables, boolean sort) {
    super(columnNames, dataNames, facets, editables, sort);
  }

  // Obtient la valeur pour la ligne fournie : un document paramètre-données.
  //
  // Paramètres :
  // - row : la ligne.
  //
  // Renvoie :
  // Le document de la ligne.
  public Object getValue(int row) {
    Object out = null;
    // The current data must be a DataSet or null here.
    DataSet dataSet = (DataSet)getCurrentData();
    // With no current data there is no row document, and getRowSize returns 0.
    if (dataSet != null) { out = dataSet.getDataPos(row); }
    return out;
  }
  
  // Obtient le nombre de ligne : la taille de la liste des documents 
  // paramètres/données.
  //
  // Renvoie :
  // Le nombre de ligne.
  public int getRowSize() { 
    int out = 0;
    DataSet dataSet = (DataSet)getCurrentData();
    if (dataSet != null) { out = dataSet.sizePos(); }
    return out;
  }
  
  public boolean supportData(Object obj){ 
    // null is accepted so the source can be cleared with setData(null).
    return obj == null || obj instanceof DataSet; 
  }
}
