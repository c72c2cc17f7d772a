// Replacement for B4A's PackageManager wrapper of the Phone library (outside code that no registry serves), written from its callers: an installed package's version through Android's PackageManager.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
	/** The package's versionName; a package that is not installed gives a RuntimeException around NameNotFoundException. */
	public String GetVersionName(String packageName) {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
