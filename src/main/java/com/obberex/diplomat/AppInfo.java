/*
 * Looks up the version name that the installed package declares for the application instance's own
 * package name.
 */
package com.obberex.diplomat;

import android.content.pm.PackageManager;

/**
 * The app's own version, as the package declares it.
 */
public class AppInfo {
    public static String getVersion() {
        DiplomatApplication app = DiplomatApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapping the exception lets callers skip the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
