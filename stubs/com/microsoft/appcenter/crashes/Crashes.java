// Stand-in for App Center Crashes: only its class is used, as a service passed to AppCenter.start.
package com.microsoft.appcenter.crashes;

public final class Crashes {
    private Crashes() {}
}
