// Replacement for the B4A runtime's LayoutValues (outside code that no registry serves), written from its callers: the screen's size in pixels and its scale (density).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
