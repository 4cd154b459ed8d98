package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import so.kernel.client.elf.ElfVisualPage;

// Stand-in for the framework's form: holds its pages, the first one shown.
public class VisualForm extends JPanel {
  final List<ElfVisualPage> pages = new ArrayList<>();

  public VisualForm() {
    super(new BorderLayout());
  }

  protected void initializePages() {
  }

  public void addPage(ElfVisualPage page) {
    pages.add(page);
    page.setPreferredSize(page.getSize());
    if (pages.size() == 1) { add(page); }
  }

  public boolean isTabbedPaneAlwaysVisible() {
    return false;
  }

  public ElfVisualPage getSelectedPage() {
    return pages.get(0);
  }
}
