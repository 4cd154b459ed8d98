package so.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import so.kernel.server.MiddleServer;
import so.swing.KOptionPane;

// Stand-in for the framework's document: runs its rules by event id and hands server events
// to the server stand-in (MiddleServer) in the same process.
public class KDocument extends DataSet {
  private final Map<Integer, List<Rule>> rules = new HashMap<>();
  private final Map<Rule, Map<DataField, String>> errors = new LinkedHashMap<>();

  public KDocument(String name) {
    super(name);
  }

  public void addRule(Rule rule, int id) {
    rule.document = this;
    rules.computeIfAbsent(id, k -> new ArrayList<>()).add(rule);
  }

  public void fire(KernelEvent event) {
    event.currentDataSet = this;
    for (Rule rule : rules.getOrDefault(event.getID(), List.of())) {
      rule.run(event);
    }
  }

  public TransactionEvent applyMiddleEvent(int id, DataSet params) {
    try {
      return new TransactionEvent(MiddleServer.apply(id, params), null);
    } catch (Exception e) {
      return new TransactionEvent(null, e);
    }
  }

  // The host never asks the user to save a document.
  public void donotAskUser(boolean b) {
  }

  public void setErrorWindowVisible(boolean visible) {
    List<String> messages = new ArrayList<>();
    errors.values().forEach(fields -> messages.addAll(fields.values()));
    if (visible && !messages.isEmpty()) {
      KOptionPane.showMessageDialog(null, String.join("\n", messages), "Errors", JOptionPane.ERROR_MESSAGE);
    }
  }

  void addError(Rule rule, DataField field, String message) {
    errors.computeIfAbsent(rule, k -> new LinkedHashMap<>()).put(field, message);
  }

  void clearErrors(Rule rule) {
    Map<DataField, String> fields = errors.remove(rule);
    if (fields != null) { fields.keySet().forEach(field -> field.setError(null)); }
  }
}
