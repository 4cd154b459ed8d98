package so.kernel.core;

// Stand-in for the framework's visual facet: a control bound to a data.
public class VisualFacet {
}
