// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, RxJava 2). It shows no system
// dialog: on subscription it answers from the real permission state (ContextCompat.
// checkSelfPermission), true only when every permission asked is granted. In Robolectric a test
// grants with shadowOf(application).grantPermissions(...).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions) {
                if (!isGranted(p)) return false;
            }
            return true;
        });
    }
}
