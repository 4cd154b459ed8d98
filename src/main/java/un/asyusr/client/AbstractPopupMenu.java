package un.asyusr.client;

import java.awt.ComponentOrientation;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class AbstractPopupMenu implements MouseListener {
  // un JPopupMenu.
  private JPopupMenu popupMenu = new JPopupMenu();
  
  // Construit le contenu du menu contextuel 'popupMenu'.
  // 
  // Paramètres :
  // - event l'événement souris
  private void initPopupMenu(MouseEvent event) {
    // The items are cleared first, so the menu holds only what addMenuItem supplies for this
    // event.
    this.popupMenu.removeAll();
    addMenuItem(event, this.popupMenu);
  }
  
  // Ajoute des fils 'JMenuItem' dans le menu passé en paramètre.
  protected abstract void addMenuItem(MouseEvent e, JPopupMenu menu);
  
  // Affiche le menu pop-up.
  private void checkPopup(final MouseEvent e) {
    if (showMenu(e)) {
      // Building and showing are deferred to the event dispatch thread, after the current mouse
      // event has been handled.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          initPopupMenu(e);
          // If no item was added, nothing is shown.
          if (popupMenu.getComponentCount() > 0) {
            popupMenu.applyComponentOrientation(ComponentOrientation.getOrientation(JComponent.getDefaultLocale()));
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      });
    }
  }
  
  // Détermine s'il faut afficher le menu.
  // Par défaut le menu s'affiche en réaction au déclenchement de la 
  // platform concernant les popup.
  protected boolean showMenu(MouseEvent e){
    return e.isPopupTrigger();
  }
  
  /**
   * The check runs on click, press and release because the popup trigger fires on press on some
   * platforms and on release on others.
   */
  public void mouseClicked(MouseEvent e) { checkPopup(e); }
  public void mousePressed(MouseEvent e) { checkPopup(e); }
  public void mouseReleased(MouseEvent e) { checkPopup(e); }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
}
