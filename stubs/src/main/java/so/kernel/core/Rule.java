package so.kernel.core;

// Stand-in for the framework's rule: runs on the events it is registered for.
public abstract class Rule {
  KDocument document;

  protected abstract void apply(KernelEvent event);

  void run(KernelEvent event) {
    if (document != null) { document.clearErrors(this); }
    apply(event);
  }

  protected void setError(Data data, String message, int type) {
    ((DataField) data).setError(message);
    if (document != null) { document.addError(this, (DataField) data, message); }
  }
}
