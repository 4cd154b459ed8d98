package so.kernel.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

// Stand-in for the framework's field: a content change fires event 17 to its rules.
public class DataField extends Data {
  private final Map<Rule, int[]> rules = new LinkedHashMap<>();
  private Object originalContent;
  private String error;

  public DataField(String name, Object content) {
    super(name);
    tryToSetContent(content);
  }

  public boolean tryToSetContent(Object content) {
    boolean changed = !Objects.equals(content, getContent());
    super.tryToSetContent(content);
    if (changed) {
      KernelEvent event = new KernelEvent(this, 17);
      event.dataField = this;
      rules.forEach((rule, ids) -> {
        if (IntStream.of(ids).anyMatch(id -> id == 17)) { rule.run(event); }
      });
    }
    return true;
  }

  public boolean tryToSetContentNull() {
    return tryToSetContent(null);
  }

  public void changeOriginalContent() {
    originalContent = getContent();
  }

  public void addRules(Rule rule, int[] ids) {
    rules.put(rule, ids);
  }

  public Integer getContentInteger() {
    return (Integer) getContent();
  }

  public String getContentString() {
    return (String) getContent();
  }

  public Boolean getContentBoolean() {
    return (Boolean) getContent();
  }

  public String getString(String ifNull) {
    return (getContent() == null) ? ifNull : getContent().toString();
  }

  // The message of the rule that marked this field in error, or null.
  public String getError() {
    return error;
  }

  void setError(String error) {
    String old = this.error;
    this.error = error;
    changes.firePropertyChange("Error", old, error);
  }
}
