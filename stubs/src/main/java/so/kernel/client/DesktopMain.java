package so.kernel.client;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

// Stand-in for the framework's desktop (the host): a window that opens modules by their DC_ class.
public class DesktopMain extends JFrame {
  private static DesktopMain instance;
  private final JDesktopPane desktop = new JDesktopPane();

  private DesktopMain() {
    super("Desktop");
    setContentPane(desktop);
    setSize(1280, 960);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
  }

  public static synchronized DesktopMain sharedInstance() {
    if (instance == null) { instance = new DesktopMain(); }
    return instance;
  }

  // The signed-in user: the setting desktop.user, else the OS user.
  public String getUserName() {
    return System.getProperty("desktop.user", System.getProperty("user.name"));
  }

  public static JInternalFrame[] getAllInternalFrame() {
    return sharedInstance().desktop.getAllFrames();
  }

  public static void addJInternalFrameToDesktopPane(JInternalFrame frame) {
    int offset = 30 * getAllInternalFrame().length;
    sharedInstance().desktop.add(frame);
    frame.setLocation(Math.max(0, sharedInstance().getWidth() - frame.getWidth() - offset - 20), offset);
    frame.setVisible(true);
    frame.toFront();
  }

  // Opens a module: its document, its visual document bound to it, then the rules of its DC_ class.
  public static KVisualDocument openModule(String dcClassName) throws Exception {
    Class<?> dc = Class.forName(dcClassName);
    Method initRules = Arrays.stream(dc.getDeclaredMethods())
        .filter(m -> m.getName().equals("initRules")).findFirst().orElseThrow();
    initRules.setAccessible(true);
    KDocument doc = (KDocument) initRules.getParameterTypes()[0].getDeclaredConstructor().newInstance();
    KVisualDocument vd = (KVisualDocument) Class.forName(dc.getPackageName() + ".VD_" + dc.getSimpleName().substring(3))
        .getDeclaredConstructor().newInstance();
    vd.initializeForms();
    vd.bind(doc);
    initRules.invoke(dc.getDeclaredConstructor().newInstance(),
        Arrays.stream(initRules.getParameterTypes()).map(t -> t.isInstance(doc) ? doc : vd).toArray());
    doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_INIT));
    if (vd.getHeight() == 0) { vd.pack(); }
    addJInternalFrameToDesktopPane(vd);
    doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
    vd.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent e) {
        doc.fire(new KernelEvent(doc, 257));
      }
    });
    return vd;
  }

  public static void main(String[] args) {
    final String[] modules = (args.length > 0) ? args : new String[] {
        "un.asyusr.userloginfo.client.DC_UserLogInfo", "un.asyusr.report.client.DC_UserReport" };
    SwingUtilities.invokeLater(() -> {
      sharedInstance().setVisible(true);
      for (String module : modules) {
        try {
          openModule(module);
        } catch (Exception e) {
          throw new IllegalStateException("Cannot open " + module, e);
        }
      }
    });
  }
}
