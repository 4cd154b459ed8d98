package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the framework's data set: named data, in order.
public class DataSet extends Data {
  final List<Data> items = new ArrayList<>();

  public DataSet() {
    this(null);
  }

  public DataSet(String name) {
    super(name);
  }

  public DataField add(String name) {
    DataField field = new DataField(name, null);
    addData(field);
    return field;
  }

  public void addData(Data data) {
    data.parent = this;
    items.add(data);
  }

  public Data getData(Object name) {
    for (Data data : items) {
      if (name.equals(data.getName())) { return data; }
    }
    return null;
  }

  public DataField de(String name) {
    return (DataField) getData(name);
  }

  public DataSet ds(String name) {
    return (DataSet) getData(name);
  }

  public Data getDataPos(int i) {
    return (i >= 0 && i < items.size()) ? items.get(i) : null;
  }

  public int sizePos() {
    return items.size();
  }
}
