package so.kernel.core.client.facets.table;

import java.util.EventListener;

// Stand-in for the framework's table controller listener.
public interface ControllerListener extends EventListener {

  void updateModel(ControllerEvent event);
}
