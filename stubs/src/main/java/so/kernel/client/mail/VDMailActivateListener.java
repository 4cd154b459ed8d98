package so.kernel.client.mail;

import java.util.EventListener;

// Stand-in for the framework's listener of the mail editor's actions.
public interface VDMailActivateListener extends EventListener {

  void sendMail(VDMailActivateEvent event);

  void saveAsToDraft(VDMailActivateEvent event);

  void saveAsToTemplates(VDMailActivateEvent event);

  void save(VDMailActivateEvent event);

  void newMail(VDMailActivateEvent event);
}
