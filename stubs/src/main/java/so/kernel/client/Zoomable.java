package so.kernel.client;

// Stand-in for the framework's marker of documents that can be zoomed into.
public interface Zoomable {
}
