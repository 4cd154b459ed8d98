package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

// Stand-in for the framework's data: a named content that fires "Content" when it changes.
public class Data {
  private final String name;
  private Object content;
  DataSet parent;
  protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);

  public Data(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public DataSet getParent() {
    return parent;
  }

  public Object getContent() {
    return content;
  }

  public boolean tryToSetContent(Object content) {
    Object old = this.content;
    this.content = content;
    changes.firePropertyChange("Content", old, content);
    return true;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changes.removePropertyChangeListener(l);
  }
}
