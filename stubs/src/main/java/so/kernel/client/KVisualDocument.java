package so.kernel.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;

import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.KDocument;

// Stand-in for the framework's visual document: a window of forms bound to a document.
public class KVisualDocument extends JInternalFrame {
  private final List<VisualForm> forms = new ArrayList<>();
  private KDocument document;

  public KVisualDocument() {
    super("", true, true, true, true);
  }

  protected void initializeForms() {
  }

  public void addForm(VisualForm form) {
    forms.add(form);
    form.initializePages();
    if (forms.size() == 1) { getContentPane().add(form); }
  }

  // Binds the pages to the document: they get it, then their facets, then their rules.
  void bind(KDocument document) {
    this.document = document;
    for (VisualForm form : forms) {
      for (ElfVisualPage page : form.pages) {
        page.setDocument(document);
        page.initFacets();
        page.initRules();
      }
    }
  }

  public void setHelp(String bundle, String page) {
  }

  public void setToolbarVisible(boolean visible) {
  }

  public VisualForm getSelectedForm() {
    return forms.get(0);
  }

  public KDocument getDocument() {
    return document;
  }
}
