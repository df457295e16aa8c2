// Stand-in for Google Play services' GoogleApiAvailability. The Play services app is a host that
// isn't here: the answer is SUCCESS only when the package com.google.android.gms is installed on
// the device (in Robolectric: shadowOf(packageManager).installPackage(...)) or when setStatus says
// otherwise; else SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile Integer status;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Fixes the answer (a ConnectionResult code); null goes back to asking the package manager. */
    public static void setStatus(Integer connectionResult) {
        status = connectionResult;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        Integer fixed = status;
        if (fixed != null) return fixed;
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
