package so.kernel.core.client.facets.table;

import java.util.EventObject;

// Stand-in for the framework's table controller event.
public class ControllerEvent extends EventObject {

  public ControllerEvent(Object source) {
    super(source);
  }
}
