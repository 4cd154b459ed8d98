/*
 * Test helpers that drive the Swing desktop from the test thread. open starts a module through the
 * host on the event dispatch thread. onEdt runs one step there and rethrows its exception on the
 * caller. press runs an action there while the test thread polls for option panes and answers
 * them. click and byToolTip locate controls through the recursive find, so every lookup searches
 * the component tree depth first and keeps the first match.
 */
package un.asyusr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;

/** Drives the desktop as a user does: opens modules through the host, presses, answers dialogs. */
public final class UserDriver {

  public interface Action {
    void run() throws Exception;
  }

  public static KVisualDocument open(String dcClass) throws Exception {
    // The one-element array carries the frame out of the lambda, which can only capture
    // effectively final locals; invokeAndWait guarantees it is set before the return.
    KVisualDocument[] vd = new KVisualDocument[1];
    onEdt(() -> {
      DesktopMain.sharedInstance().setVisible(true);
      vd[0] = DesktopMain.openModule(dcClass);
    });
    return vd[0];
  }

  public static void onEdt(Action action) throws Exception {
    // Every Exception, checked or runtime, is kept and rethrown on the calling thread so
    // assertions see it; an Error instead reaches invokeAndWait, which reports it wrapped in an
    // InvocationTargetException.
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) { throw failure[0]; }
  }

  // Runs the action on the EDT and answers each option pane shown meanwhile with the next answer:
  // a String is typed in its password field, then OK; an Integer is the option chosen; none left: OK.
  // Returns the messages of the panes, in order.
  public static List<String> press(Action action, Object... answers) throws Exception {
    List<String> messages = new ArrayList<>();
    Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    Exception[] failure = new Exception[1];
    CountDownLatch done = new CountDownLatch(1);
    // invokeLater rather than invokeAndWait, because the action may block inside a modal pane and
    // the loop below must keep running to answer it.
    SwingUtilities.invokeLater(() -> {
      try {
        action.run();
      } catch (Exception e) {
        failure[0] = e;
      } finally {
        done.countDown();
      }
    });
    // The action gets sixty seconds; the latch is checked every 50 ms, and between checks the
    // showing panes are scanned on the EDT.
    long end = System.currentTimeMillis() + 60000;
    while (!done.await(50, TimeUnit.MILLISECONDS)) {
      assertTrue(System.currentTimeMillis() < end, "the action did not end");
      onEdt(() -> {
        for (Window window : Window.getWindows()) {
          // Only dialogs that are showing are searched, and only the first option pane inside each
          // is taken.
          JOptionPane pane = (window instanceof JDialog && window.isShowing()) ? find(window, JOptionPane.class, p -> true) : null;
          // A pane stays showing across several polls, so the identity set makes each one answered
          // once; identity rather than equals keeps distinct panes apart.
          if (pane != null && answered.add(pane)) {
            // Answers are matched by how many panes were seen before: the third pane takes
            // answers[2], and once they run out the pane gets OK_OPTION.
            Object answer = (messages.size() < answers.length) ? answers[messages.size()] : JOptionPane.OK_OPTION;
            Object message = pane.getMessage();
            // When the message is an array, only its first element is recorded.
            messages.add(String.valueOf((message instanceof Object[]) ? ((Object[]) message)[0] : message));
            if (answer instanceof String) { find(pane, JPasswordField.class, p -> true).setText((String) answer); }
            // setValue is queued so this poll finishes first; setting the value closes the pane,
            // and a String answer becomes OK after its text was typed.
            SwingUtilities.invokeLater(() -> pane.setValue((answer instanceof String) ? JOptionPane.OK_OPTION : answer));
          }
        }
      });
    }
    // An empty round trip on the EDT lets the queued setValue calls and whatever the action queued
    // run before the result is read.
    onEdt(() -> { });
    if (failure[0] != null) { throw failure[0]; }
    return messages;
  }

  public static List<String> click(Container root, String toolTip, Object... answers) throws Exception {
    // The button is looked up on the calling thread before the press; if no button has that tool
    // tip, the bound method reference on null throws NullPointerException at once.
    return press(byToolTip(root, AbstractButton.class, toolTip)::doClick, answers);
  }

  // The first component of the type under root that passes the test, or null.
  public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
    // Pre-order, depth first: the root itself is tested before each child's subtree in component
    // order, so an outer match wins over a nested one.
    if (type.isInstance(root) && test.test(type.cast(root))) { return type.cast(root); }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        T found = find(child, type, test);
        if (found != null) { return found; }
      }
    }
    return null;
  }

  public static <T extends JComponent> T byToolTip(Container root, Class<T> type, String toolTip) {
    // Calling equals on toolTip copes with components that have no tool tip, but a null toolTip
    // argument throws.
    return find(root, type, c -> toolTip.equals(c.getToolTipText()));
  }
}
