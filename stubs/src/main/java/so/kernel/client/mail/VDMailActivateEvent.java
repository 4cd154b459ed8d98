package so.kernel.client.mail;

import java.util.EventObject;

// Stand-in for the framework's mail editor event: its source is the editor.
public class VDMailActivateEvent extends EventObject {

  public VDMailActivateEvent(VDMail source) {
    super(source);
  }
}
