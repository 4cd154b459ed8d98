package so.kernel.core;

// Stand-in for the framework's event ids.
public interface KernelEventConstants {
  int DOCUMENT_INIT = 1;
  int GUI_DOCUMENT_INIT = 2;
  int DATA_VERIFY = 3;
}
