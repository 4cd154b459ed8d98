package so.kernel.core;

import java.util.function.Supplier;

// Stand-in for the framework's numbered sub-dataset: documents of one type, numbered from 1.
public class KNumberedSubDataSet extends SubDataSet {
  private final Supplier<? extends DataSet> type;

  public KNumberedSubDataSet(String name, Supplier<? extends DataSet> type) {
    super(name);
    this.type = type;
  }

  public int countDocuments() {
    return sizePos();
  }

  public DataSet createDocument() {
    return type.get();
  }

  public void addDocument(DataSet document) {
    addData(document);
    changes.firePropertyChange("ModifySubDataSet", null, document);
  }

  public void deleteDocument(int i) {
    Data document = items.remove(i - 1);
    changes.firePropertyChange("ModifySubDataSet", document, null);
  }

  public DataSet getDocument(int i) {
    return (DataSet) getDataPos(i - 1);
  }
}
