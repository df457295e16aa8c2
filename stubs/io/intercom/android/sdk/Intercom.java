// Stand-in for Intercom (io.intercom.android:intercom-sdk), whose messenger and identity calls
// only reach Intercom's cloud. Nothing is sent or shown: each call is recorded for tests to read.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();

    public static volatile Application application;
    public static volatile String apiKey;
    public static volatile String appId;

    /** The last registration, cleared by logout. */
    public volatile Registration registration;
    public volatile int logoutCount;
    public volatile int messengerShownCount;
    /** The id of the last carousel asked for, or null. */
    public volatile String lastCarouselId;

    public static void initialize(Application app, String key, String id) {
        application = app;
        apiKey = key;
        appId = id;
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration userRegistration) {
        registration = userRegistration;
    }

    public void logout() {
        registration = null;
        logoutCount++;
    }

    public void displayMessenger() {
        messengerShownCount++;
    }

    public void displayCarousel(String carouselId) {
        lastCarouselId = carouselId;
    }
}
