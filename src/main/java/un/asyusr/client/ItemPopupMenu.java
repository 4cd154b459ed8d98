/*
 * Fills the popup menu on each trigger with those of the fixed menu items that the helper accepts
 * for the current mouse event, and opens no menu when the event's source component is disabled.
 */
package un.asyusr.client;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ItemPopupMenu extends AbstractPopupMenu {
    private JMenuItem[] items;
    private MenuHelper helper;

    public ItemPopupMenu(MenuHelper helper, JMenuItem[] items) {
        this.items = items;
        this.helper = helper;
    }

    /* (non-Javadoc)
     * @see un.asyusr.client.AbstractPopupMenu#addMenuItem(java.awt.event.MouseEvent, javax.swing.JPopupMenu)
     */
    @Override
    protected void addMenuItem(MouseEvent event, JPopupMenu menu) {
        for (int cpt = 0; cpt < items.length; cpt++) {
            // The helper gets the item's index in the array so it can decide by position; a
            // refused item is simply left out of this showing.
            if (helper.addMenuItem(event, items[cpt], cpt)) {
                menu.add(items[cpt]);
            }
        }
    }

    //--------------------------------------------------------------------------

    protected boolean showMenu(MouseEvent e){
        // The cast assumes this listener is registered on a Component.
        return super.showMenu(e)&&((Component)e.getSource()).isEnabled();
    }
}
