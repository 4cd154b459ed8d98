package so.swing;

import javax.swing.JOptionPane;

// Stand-in for the framework's option pane: JOptionPane's dialogs.
public class KOptionPane extends JOptionPane {
}
