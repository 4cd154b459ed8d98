package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.KernelEvent;
import so.swing.KButton;

// Stand-in for the framework's page template of the customs modules.
public class AWVisualTemplate extends ElfVisualPage {
  private static final Color GREEN = new Color(0, 136, 9);

  public static final List<Border> borders = List.of(BorderFactory.createEmptyBorder(),
      BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createLineBorder(Color.RED),
      BorderFactory.createLineBorder(Color.ORANGE), BorderFactory.createLineBorder(Color.BLUE),
      BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createLineBorder(Color.GRAY),
      BorderFactory.createMatteBorder(0, 0, 1, 0, GREEN));

  public AWVisualTemplate(int width, int height) {
    setSize(width, height);
  }

  public void addTitleStripeAndFlag(int x, int y, int width, int height, String title) {
    JLabel stripe = new JLabel(title);
    stripe.setOpaque(true);
    stripe.setBackground(GREEN);
    stripe.setForeground(Color.WHITE);
    add(x, y, width, height, stripe, null);
  }

  public void addTitledBorder(int x, int y, int width, int height, String title) {
    JPanel box = new JPanel();
    box.setOpaque(false);
    box.setBorder(BorderFactory.createTitledBorder(title));
    add(x, y, width, height, box, null);
  }

  // A press fires eventId on the document.
  public void addFacetButton(ElfField field, String iconName, final int eventId) {
    field.fill(new KButton(iconName, field.getToolTipText()) {
      public void actionPerformed(ActionEvent e) {
        getDocument().fire(new KernelEvent(getDocument(), eventId));
      }
    });
  }
}
