// Replacement for the B4A runtime's B4AClass, written from its callers: the base of every class module.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getActivityBA();

	abstract class ImplB4AClass implements B4AClass {
		public BA ba;

		/** The BA of the activity on screen, or the class's own BA outside an activity. */
		public BA getActivityBA() {
			return ba == null ? null : ba.activityBA();
		}

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
