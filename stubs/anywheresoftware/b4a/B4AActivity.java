// Replacement for the B4A runtime's B4AActivity, written from its callers: every generated activity implements it.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
