// Stand-in for App Center Analytics: only its class is used, as a service passed to AppCenter.start.
package com.microsoft.appcenter.analytics;

public final class Analytics {
    private Analytics() {}
}
