package so.kernel.core;

// Stand-in for the framework's sub-dataset: a data set whose items are its documents.
public class SubDataSet extends DataSet {

  public SubDataSet(String name) {
    super(name);
  }

  public DataSet getAll() {
    return this;
  }
}
