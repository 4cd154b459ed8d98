package so.kernel.client.mail;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import so.kernel.client.VisualBinderShortcut;
import so.kernel.core.mail.InnerMail;
import so.kernel.core.mail.MailItem;

// Stand-in for the framework's mail editor: To, Subject and text, and the actions Send,
// Save to Drafts, Save as Template and New. It edits new mails only, never one opened from a folder.
public class VDMail extends JInternalFrame {
  private final List<VDMailActivateListener> listeners = new ArrayList<>();
  private final JTextField to = new JTextField(40);
  private final JTextField subject = new JTextField(40);
  private final JTextArea text = new JTextArea(10, 40);
  private InnerMail mail;

  public VDMail() {
    super("", true, true, true, true);
    JToolBar bar = new JToolBar();
    addAction(bar, "Send", VDMailActivateListener::sendMail);
    addAction(bar, "Save to Drafts", VDMailActivateListener::saveAsToDraft);
    addAction(bar, "Save as Template", VDMailActivateListener::saveAsToTemplates);
    addAction(bar, "New", VDMailActivateListener::newMail);
    JPanel head = new JPanel(new GridLayout(0, 1));
    head.add(bar);
    head.add(row("To:", to));
    head.add(row("Subject:", subject));
    add(head, BorderLayout.NORTH);
    add(new JScrollPane(text), BorderLayout.CENTER);
    pack();
  }

  private void addAction(JToolBar bar, String name, final BiConsumer<VDMailActivateListener, VDMailActivateEvent> action) {
    JButton button = new JButton(name);
    button.addActionListener(e -> new ArrayList<>(listeners).forEach(l -> action.accept(l, new VDMailActivateEvent(this))));
    bar.add(button);
  }

  private static JPanel row(String label, JTextField field) {
    JPanel row = new JPanel(new BorderLayout());
    row.add(new JLabel(label), BorderLayout.WEST);
    row.add(field);
    field.setToolTipText(label);
    return row;
  }

  public void addVDMailActivateListener(VDMailActivateListener listener) {
    listeners.add(listener);
  }

  public void setMail(InnerMail mail) throws PropertyVetoException {
    this.mail = mail;
    to.setText(String.join(", ", mail.getAllRecipients()));
    subject.setText(mail.getSubject());
    text.setText(mail.getText());
  }

  // The mail with what the user typed.
  public InnerMail getMailAndUpdate() {
    mail.setRecipients("To", Arrays.stream(to.getText().split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new));
    mail.setSubject(subject.getText());
    mail.setText(text.getText());
    return mail;
  }

  public void setReadOnly(boolean readOnly) {
    to.setEditable(!readOnly);
    subject.setEditable(!readOnly);
    text.setEditable(!readOnly);
  }

  // Puts the focus on the field the message is about.
  public void go(String message) {
    String m = message.toLowerCase();
    (m.contains("recipient") ? to : m.contains("subject") ? subject : text).requestFocusInWindow();
  }

  public boolean isSetVisualBS() {
    return false;
  }

  public VisualBinderShortcut getVisualBS() {
    return null;
  }

  public MailItem getSubDoc() {
    return null;
  }
}
