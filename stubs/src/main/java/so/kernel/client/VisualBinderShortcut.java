package so.kernel.client;

// Stand-in for the framework's shortcut of a binder item shown in a window.
public class VisualBinderShortcut {
  private final Object binderShortcut;

  public VisualBinderShortcut(Object binderShortcut) {
    this.binderShortcut = binderShortcut;
  }

  public Object getBinderShortcut() {
    return binderShortcut;
  }
}
