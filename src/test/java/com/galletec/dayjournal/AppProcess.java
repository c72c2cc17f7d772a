/*
 * Puts the app's static state back as a fresh process would find it, by reflection, so that tests
 * sharing one class loader do not see each other's state. For each listed module it restores the
 * first-run flags and clears the BA and activity references. It then closes and drops the shared
 * database, the state manager's states and the B4A application context.
 */
package com.galletec.dayjournal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test helper: Robolectric keeps one class loader for all tests, so the app's static state would outlive a
 * test. restart() puts every module back as a new process finds it (as the host does after process death).
 */
final class AppProcess {
	private static final String[] modules = {"main", "backup", "categories", "editmoods", "export", "importxml", "info",
		"locationgooglemaps", "passwordlock", "photoview", "recordaudio", "restore", "statistics", "tags", "weatherinfo",
		"help", "journalentry", "viewentry", "settings", "calendarview", "statemanager", "widget_actions_4x1"};

	static void restart() throws Exception {
		for (String m : modules) {
			Class<?> c;
			try {
				// A module missing from this build is skipped, so the list may name more modules
				// than exist.
				c = Class.forName("com.galletec.dayjournal." + m);
			} catch (ClassNotFoundException e) {
				continue;
			}
			set(c, "isFirst", true);
			set(c, "processGlobalsRun", false);
			set(c, "afterFirstLayout", false);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "previousOne", null);
		}
		// Closed only when it is open; a null or uninitialized database is just cleared.
		if (main._database != null && main._database.IsInitialized())
			main._database.Close();
		main._database = null;
		statemanager._states = null;
		anywheresoftware.b4a.BA.applicationContext = null;
	}

	/**
	 * Does nothing when the class lacks the field or the field is not static, so one list of names
	 * fits every module.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (!Modifier.isStatic(f.getModifiers()))
			return;
		f.setAccessible(true);
		f.set(null, value);
	}

	private AppProcess() {
	}
}
