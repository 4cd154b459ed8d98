package un.adtcommons.client.visual;

// Stand-in for the framework's visual document of the customs modules: its name is its title.
public class KVisualDocument extends so.kernel.client.KVisualDocument {

  public void setName(String name) {
    super.setName(name);
    setTitle(name);
  }
}
