package so.kernel.core;

import java.util.EventObject;

// Stand-in for the framework's event: an id, its source, and the data set and field it concerns.
public class KernelEvent extends EventObject {
  private final int id;
  DataSet currentDataSet;
  DataField dataField;

  public KernelEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public int getID() {
    return id;
  }

  public DataSet getCurrentDataSet() {
    return currentDataSet;
  }

  public DataField getDataField() {
    return dataField;
  }
}
