/*
 * Chooses, per mouse event and item index, which items the popup shows.
 */
package un.asyusr.client;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

public interface MenuHelper {
    public boolean addMenuItem(MouseEvent e, JMenuItem item, int cpt);
}
