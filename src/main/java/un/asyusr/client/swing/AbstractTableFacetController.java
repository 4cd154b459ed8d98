package un.asyusr.client.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ColumnInfo;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

/**
 * Holds the column descriptors and forwards content changes of the current data to the controller
 * listeners. Subclasses supply rows through getValue(row) and getRowSize.
 */
public abstract class AbstractTableFacetController implements TableFacetController {
  // Le tableau des colonnes.
  private Vector columns = new Vector(0);
  
  // La taille par défaut lors de l'utilisation d'un modèle de table par défaut.
  private int defaultSize = 0;
  
  // Le document courant.
  protected Data currentData;
  
  // Liste des écouteurs.
  private EventListenerList listenerList = new EventListenerList();
  /**
   * A single event instance is reused for every notification.
   */
  private ControllerEvent event = new ControllerEvent(this);
  
  // L'écouteur mis sur le document courant.
  private PropertyChangeListener dataListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      // Only "Content" and "ModifySubDataSet" changes refresh listeners. Other properties are
      // ignored.
      if ("Content".equals(evt.getPropertyName()) ||
          "ModifySubDataSet".equals(evt.getPropertyName())) {
        // Cascade cet évènement.
        fireUpdateModel();
      }
    }
  };
  
  // Le modèle parent si nécessaire.
  protected AbstractTableModel parentModel = null;
  
  // Construit un tableau de ColumnInfo en cumulant les tableaux fournis en 
  // paramètres.
  //
  // Paramètres :
  // - columnName : le tableau des noms des colonnes. Peut être nul.
  // - dataName : le tableau des noms des informations. Peut être nul.
  // - facets : le tableau des facettes. Peut être nul.
  // - editables : le tableau des drapeaux d'édition. Peutêtre nul.
  // - sort : détermine si les colonnes sont triables.
  //
  // Renvoie :
  // Le tableau des colonnes obtenues.
  private static ColumnInfo[] createColumnInfo(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean[] editables, boolean sort) {
    Vector v = new Vector();
    // The column count is the length of the longest non-null array. Missing entries become null,
    // or false for editable. Example: 3 names, 2 data names and null facets give 3 columns, and
    // the third has a null data name and a null facet.
    int max = 0;
    max = (columnName==null)?max:Math.max(max, columnName.length);
    max = (dataName==null)?max:Math.max(max, dataName.length);
    max = (facets==null)?max:Math.max(max, facets.length);
    max = (editables==null)?max:Math.max(max, editables.length);
    for (int i=0; i<max; i++){
      String name = (columnName==null)?null:((i>=columnName.length)?null:columnName[i]);
      Object dName = (dataName==null)?null:((i>=dataName.length)?null:dataName[i]);
      VisualFacet facet = (facets==null)?null:((i>=facets.length)?null:facets[i]);
      boolean editable = (editables==null)?false:((i>=editables.length)?false:editables[i]);
      ColumnInfo item = new ColumnInfo(name, dName, facet, editable, sort);
      v.addElement(item);
    }
    return (ColumnInfo[])v.toArray(new ColumnInfo[0]);
  }
  
  // Construit un tableau de ColumnInfo en cumulant les tableaux fournis en 
  // paramètres.
  //
  // Paramètres :
  // - columnName : le tableau des noms des colonnes. Peut être nul.
  // - dataName : le tableau des noms des informations. Peut être nul.
  // - facets : le tableau des facettes. Peut être nul.
  // - editable : détermine si les colonnes sont éditables.
  // - sort : détermine si les colonnes sont triables.
  //
  // Renvoie :
  // Le tableau des colonnes obtenues.
  private static ColumnInfo[] createColumnInfo(String[] columnName, Object[] dataName, VisualFacet[] facets, boolean editable, boolean sort) {
    Vector v = new Vector();
    // Same rule as the other overload, with one editable flag applied to every column.
    int max = 0;
    max = (columnName==null)?max:Math.max(max, columnName.length);
    max = (dataName==null)?max:Math.max(max, dataName.length);
    max = (facets==null)?max:Math.max(max, facets.length);
    for (int i=0; i<max; i++){
      String name = (columnName==null)?null:((i>=columnName.length)?null:columnName[i]);
      Object dName = (dataName==null)?null:((i>=dataName.length)?null:dataName[i]);
      VisualFacet facet = (facets==null)?null:((i>=facets.length)?null:facets[i]);
      ColumnInfo item = new ColumnInfo(name, dName, facet, editable, sort);
      v.addElement(item);
    }
    return (ColumnInfo[])v.toArray(new ColumnInfo[0]);
  }
  
  // Construit un AbstractTableFacetController en fonction des noms des colonnes
  // et des noms des données. Les colonnes ne sont pas éditables ni triables.
  //
  // Paramètres :
  // - columnNames : le tableau des noms des colonnes.
  // - dataNames : le tableau des noms des données.
  public AbstractTableFacetController(String[] columnNames, Object[] dataNames) {
    // The columns are neither editable nor sortable.
    this(columnNames, dataNames, (VisualFacet[])null, false, false);
  }
  
  // Construit un AbstractTableFacetController en fonction des noms des colonnes,
  // des noms des données et des facettes. Les colonnes sont éditables 
  // mais pas triables.
  //
  // Paramètres :
  // - columnNames : le tableau des noms des colonnes.
  // - dataNames : le tableau des noms des données.
  // - facets : le tableau des facettes.
  public AbstractTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets) {
    // With facets, every column is editable but not sortable.
    this(columnNames, dataNames, facets, true, false);
  }

  public AbstractTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables) {
    this(columnNames, dataNames, facets, editables, false);
  }
  
  public AbstractTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean[] editables, boolean sort) {
    this(createColumnInfo(columnNames, dataNames, facets, editables, sort));
  }
  
  public AbstractTableFacetController(String[] columnNames, Object[] dataNames, VisualFacet[] facets, boolean editable, boolean sort) {
    this(createColumnInfo(columnNames, dataNames, facets, editable, sort));
  }
  
  public AbstractTableFacetController(ColumnInfo[] columns) {
    // The default size is the number of columns, or 0 for a null array.
    this(columns, (columns!=null)?columns.length:0);
  }
  
  public AbstractTableFacetController(ColumnInfo[] columns, int defaultSize) {
    super();
    // The elements are added to this controller's own Vector, so replacing an array element later
    // does not change the columns. A null array gives no columns.
    if (columns != null) {
      for (int i=0; i<columns.length; i++){
        this.columns.add(columns[i]);
      }
    }
    this.defaultSize = defaultSize;
  }
  
  // Obtient la valeur par défaut de l'info 'dataName' pour la ligne 'row'.
  // Les dates sont renvoyées formatées en "dd/MM/yyyy".
  //
  // Paramètres : 
  // - dataName : le nom des infos
  // - row : la ligne.
  //
  // Renvoie :
  // La valeur par défaut.
  protected Object getValueAt(Object dataName, int row) {
    Data d = findData(dataName, row);
    Object out = null;
    if (d != null) { 
      out = d.getContent(); 
      // A Date comes back as a "dd/MM/yyyy" String, not as a Date. Other contents are returned
      // unchanged.
      if (out != null && out instanceof Date) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        out = df.format((Date)out);
      }
    }
    return out;
  }
  
  // Recherche la data associée à l'info 'dataName' pour la ligne 'row'.
  //
  // Paramètres : 
  // - dataName : le nom des infos.
  // - row : la ligne.
  //
  // Renvoie :
  // La data de la cellule de la ligne 'row' pour l'info 'dataName'.
  protected Data findData(Object dataName, int row) {
    DataSet doc = getDocument(row);
    Data out = null;
    if (doc != null) {
      // The name prefixed with "normal." is tried first, then the bare name. Example: "nom" looks
      // up "normal.nom", then "nom". A missing row document gives null.
      out = doc.getData("normal." + dataName);
      if (out == null) { out = doc.getData(dataName); }
    }
    return out;
  }
  
  // Modifie la valeur de l'info 'dataName' pour la ligne 'row'.
  //
  // Paramètres : 
  // - dataName : le nom des infos.
  // - row : la ligne.
  // - value : la valeur.
  //
  // Renvoie :
  // True si l'opération est un succès, False sinon.
  protected boolean setValueAt(Object dataName, int row, Object value) {
    Data d = findData(dataName, row);
    boolean out = false;
    // Returns false without trying when no Data matches.
    if(d != null) { out = d.tryToSetContent(value); }
    return out;
  }
  
  // Obtient la taille par défaut pour le modèle.
  //
  // Renvoie :
  // La taille par défaut.
  public int getDefaultColumnSize() {
    return defaultSize;
  }

  // Obtient le nombre de colonnes.
  //
  // Renvoie :
  // Le nombre de colonnes.
  public int getColumnSize() {
    return columns.size();
  }
  
  // Obtient le nom de la colonne à l'indice donné.
  //
  // Paramètres :
  // - index : l'indice.
  //
  // Renvoie :
  // Le nom de la colonne.
  public String getColumnAt(int index) {
    return getColumn(index).getColumnName();
  }
  
  // Obtient les informations de la colonne à l'indice donné.
  //
  // Paramètres :
  // - index : l'indice.
  //
  // Renvoie :
  // Les informations sur la colonne.
  public ColumnInfo getColumn(int index) {
    // An index outside 0..getColumnSize()-1 throws ArrayIndexOutOfBoundsException from the Vector.
    return (ColumnInfo)columns.elementAt(index);
  }
  
  // Détermine si une colonne peut être triable.
  //
  // Paramètres :
  // - column : la colonne.
  //
  // Renvoie :
  // True si elle est triable, False sinon.
  public boolean isSortable(int column){
    return getColumn(column).isSortable();
  }
  
  // Détermine si une colonne est éditable.
  //
  // Paramètres :
  // - column : la colonne.
  //
  // Renvoie :
  // True si elle est éditable, False sinon.
  public boolean isEditable(int column){
    ColumnInfo ci = (ColumnInfo)columns.elementAt(column);
    return ci.isEditable();
  }
  
  // Obtient la visual facet de la colonne fourni.
  //
  // Paramètres :
  // - column : la colonne.
  //
  // Renvoie :
  // La visual facet de la colonne.
  public VisualFacet getVisualFacet(int column) {
    ColumnInfo ci = (ColumnInfo)columns.elementAt(column);
    return ci.getVisualFacet();
  }
  
  // Obtient la valeur pour la ligne fournie.
  //
  // Paramètres :
  // - row : la ligne.
  //
  // Renvoie :
  // La valeur de la ligne.
  public abstract Object getValue(int row);
  
  // Obtient un document paramètre-données pour la ligne fournie.
  //
  // Paramètres :
  // - row : la ligne.
  //
  // Renvoie :
  // Le document paramètre-données de la ligne.
  public DataSet getDocument(int row) {
    // getValue(row) must return a DataSet or null, otherwise this cast throws ClassCastException.
    return (DataSet)getValue(row);
  }
  
  // Obtient la valeur par défaut de la colonne 'column' et la ligne 'row'.
  //
  // Paramètres : 
  // - column : la colonne.
  // - row : la ligne.
  //
  // Renvoie :
  // La valeur par défaut.
  public Object getValue(int column, int row) {
    return getValueAt(getColumn(column).getDataName(), row);
  }
  
  // Modifie la valeur par défaut de la colonne 'column' 
  // et la ligne 'row'.
  //
  // Paramètres : 
  // - column : la colonne.
  // - row : la ligne.
  // - value : la valeur.
  //
  // Renvoie :
  // True si l'opération est un succès, False sinon.
  public boolean setValue(int column, int row, Object value) {
    ColumnInfo ci = getColumn(column);
    // A non-editable column is rejected before any lookup.
    if (!ci.isEditable()) return false;
    return setValueAt(ci.getDataName(), row, value);
  }

  // Obtient le nombre de ligne : la taille de la liste des documents 
  // paramètres/données.
  //
  // Renvoie :
  // Le nombre de ligne.
  public abstract int getRowSize();
  
  // Ajoute une ligne en fin.
  //
  // Paramètres :
  // - values : les valeurs de chaque colonne de la ligne.
  //
  // Renvoie :
  // True si réussite, False sinon.
  public boolean addRow(final Object[] values) { return false; }
  
  // Insère une ligne en 'pos' :
  //
  // Paramètres :
  // - values : les valeurs de chaque colonne de la ligne.
  // - pos : la position de la ligne à insérer.
  //
  // Renvoie :
  // True si réussite, False sinon.
  public boolean insertRow(final Object[] values, int pos) { return false; }
  
  // Supprimme une ligne :
  //
  // Paramètres :
  // - row : la position de la ligne à supprimer.
  //
  // Renvoie :
  // True si réussite, False sinon.
  public boolean removeRow(int row) { return false; }
  
  //**************************************************************************
  // Gestion des données courantes et des événements.
  //**************************************************************************
  
  // Modifie la source de données.
  //
  // Paramètres :
  // - data : un document paramètre/données ou une liste.
  public void setData(Object data){
    // The listener is removed from the previous data first, so it stops triggering refreshes after
    // the switch.
    if (currentData != null) {
      currentData.removePropertyChangeListener(dataListener);
    }
    // data must be a Data or null, otherwise ClassCastException. Listeners are notified even when
    // the source is cleared to null.
    currentData = (Data)data;
    if (currentData != null) { 
      currentData.addPropertyChangeListener(dataListener); 
    }
    fireUpdateModel();
  }
  
  // Modifie le modèle parent.
  //
  // Paramètres :
  // - model : le nouveau modèle parent ou null.
  public void setParent(AbstractTableModel model) { parentModel = model; }
  
  //**************************************************************************
  // Gestion des listeners.
  //**************************************************************************
  
  // Ajout d'un listener
  //
  // Paramètres :
  // - listener : le listener à ajouter.
  public void addControllerListener(ControllerListener listener) {
    listenerList.add(ControllerListener.class, listener);
  }
  
  // Supprimme un listener
  //
  // Paramètres :
  // - listener : le listener à supprimer.
  public void removeControllerListener(ControllerListener listener) {
    listenerList.remove(ControllerListener.class, listener);
  }
  
  // Notifie tous les listeners de mettre à jour leurs modèles.
  protected void fireUpdateModel(){
    Object[] listeners = listenerList.getListenerList();
    // EventListenerList stores (class, listener) pairs. Walking back two at a time notifies the
    // most recently added listener first.
    for (int i=listeners.length-2; i>=0; i-=2){
      if (listeners[i]==ControllerListener.class){
        if (event == null) event = new ControllerEvent(this);
        ((ControllerListener)listeners[i+1]).updateModel(event);
      }
    }
  }
  
  // Obtient le document courant associee.
  //
  // Renvoie :
  // Le document courant (peut être null).
  protected Data getCurrentData() {
    return currentData;
  }
}
