package so.kernel.client.elf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.VisualFacet;

// Stand-in for the framework's page: lays each control out at the bounds given and binds
// fields to the document's data both ways. Fonts, colours and backgrounds are not applied.
public class ElfVisualPage extends JPanel {
  protected final ElfFieldPool elfFieldPool = new ElfFieldPool();
  protected Border underlineFieldBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY);
  private KDocument document;

  public static class ElfFieldPool {
    public ElfField getElfField() {
      return new ElfField();
    }
  }

  public ElfVisualPage() {
    setLayout(null);
  }

  public void setDocument(KDocument document) {
    this.document = document;
  }

  public KDocument getDocument() {
    return document;
  }

  public DataSet ds(String name) {
    return document.ds(name);
  }

  public DataField de(String name) {
    return document.de(name);
  }

  public void initVisualControlsI18n() {
    initVisualControls();
  }

  public void initVisualControls() {
  }

  public void initFacets() {
  }

  public void initRules() {
  }

  public void add(int x, int y, int width, int height, String text) {
    add(x, y, width, height, new JLabel(text), null);
  }

  public void add(int x, int y, int width, int height, JComponent component, String toolTip) {
    component.setBounds(x, y, width, height);
    component.setToolTipText(toolTip);
    add(component);
  }

  public void addVisualFacet(VisualFacet facet) {
  }

  public void addFacetCheck(final JCheckBox check, final DataField data) {
    check.addItemListener(e -> data.tryToSetContent(check.isSelected()));
    data.addPropertyChangeListener(e -> check.setSelected(Boolean.TRUE.equals(data.getContent())));
  }

  public void addFacetLabel(ElfField field, final DataField data) {
    final JLabel label = new JLabel();
    PropertyChangeListener show = e -> label.setText(data.getString(""));
    data.addPropertyChangeListener(show);
    show.propertyChange(null);
    field.fill(label);
  }

  // Text of at most the length the format ends with ("X25", "AN15").
  public void addFacetText(ElfField field, DataField data, String format) {
    final int max = Integer.parseInt(format.replaceAll("\\D", ""));
    JTextField text = new JTextField(new PlainDocument() {
      public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        if (getLength() + s.length() <= max) { super.insertString(offset, s, a); }
      }
    }, null, 0);
    bind(field, text, data, s -> s, Object::toString);
  }

  // A date typed as the pattern ("Date": dd/MM/yyyy); anything else leaves the data empty.
  public void addFacetDate(ElfField field, DataField data, String pattern) {
    final SimpleDateFormat format = new SimpleDateFormat("Date".equals(pattern) ? "dd/MM/yyyy" : pattern);
    format.setLenient(false);
    bind(field, new JTextField(), data, s -> {
      try {
        return format.parse(s);
      } catch (ParseException e) {
        return null;
      }
    }, format::format);
  }

  private void bind(ElfField field, final JTextField text, final DataField data,
                    final Function<String, Object> parse, final Function<Object, String> format) {
    final boolean[] busy = { false };
    text.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
      public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
      public void changedUpdate(DocumentEvent e) {
        if (busy[0]) { return; }
        busy[0] = true;
        String s = text.getText().trim();
        data.tryToSetContent(s.isEmpty() ? null : parse.apply(s));
        busy[0] = false;
      }
    });
    PropertyChangeListener show = e -> {
      if (!busy[0]) {
        busy[0] = true;
        text.setText((data.getContent() == null) ? "" : format.apply(data.getContent()));
        busy[0] = false;
      }
      text.setBackground((data.getError() == null) ? Color.WHITE : Color.PINK);
    };
    data.addPropertyChangeListener(show);
    show.propertyChange(null);
    field.fill(text);
  }

  public void focusFirstComponent() {
    for (Component component : getComponents()) {
      if (component instanceof ElfField && ((ElfField) component).getComponentCount() > 0) {
        ((ElfField) component).getComponent(0).requestFocusInWindow();
        return;
      }
    }
  }

  public Color getBackgroundFilter() {
    return Color.WHITE;
  }

  public void setBackgroundImage(Icon icon, boolean b) {
  }

  public void setDefaultPageBorder(Border border) {
  }

  public void setDefaultJLabelFont(Font font) {
  }

  public void setDefaultJLabelColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultJLabelBorder(Border border) {
  }

  public void setDefaultJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultJTextFieldBorder(Border border) {
  }

  public void setDefaultFocusedJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultFocusedJTextFieldBorder(Border border) {
  }

  public void setDefaultErrorJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultErrorJTextFieldBorder(Border border) {
  }

  public void setDefaultWarningJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultWarningJTextFieldBorder(Border border) {
  }

  public void setDefaultFocusedErrorJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultFocusedErrorJTextFieldBorder(Border border) {
  }

  public void setDefaultFocusedWarningJTextFieldColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultFocusedWarningJTextFieldBorder(Border border) {
  }

  public void setDefaultKTitleStripeColor(Color foreground, Color background, boolean opaque) {
  }

  public void setDefaultKTitleStripeBorder(Border border) {
  }
}
