// Stand-in for Microsoft App Center (com.microsoft.appcenter:appcenter), which only talks to the
// App Center cloud. start() records the secret and the services it was given; nothing is sent.
package com.microsoft.appcenter;

import android.app.Application;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppCenter {
    public static volatile Application application;
    public static volatile String appSecret;
    /** The service classes passed to start, in order. */
    public static final List<Class<?>> startedServices = new CopyOnWriteArrayList<>();

    private AppCenter() {}

    public static synchronized void start(Application app, String secret, Class<?>... services) {
        application = app;
        appSecret = secret;
        startedServices.addAll(Arrays.asList(services));
    }
}
