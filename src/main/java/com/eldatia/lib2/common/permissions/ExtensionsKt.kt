/*
 * Activity extensions that each create an RxPermissions bound to the activity and request a
 * permission set, returning the Observable<Boolean> RxPermissions emits for that request.
 */
@file:JvmName("ExtensionsKt")

package com.eldatia.lib2.common.permissions

import android.Manifest
import android.app.Activity

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable

/**
 * Функции для запроса различных системных разрешений через RxPermissions
 */

fun Activity.getServiceAccess(): Observable<Boolean> {
    val perms = RxPermissions(this)
    return perms.request(Manifest.permission.FOREGROUND_SERVICE);
}

fun Activity.getCameraAccess(): Observable<Boolean> {
    val perms = RxPermissions(this)
    return perms.request(Manifest.permission.CAMERA);
}

fun Activity.getWakeLockAccess(): Observable<Boolean> {
    val perms = RxPermissions(this)
    return perms.request(Manifest.permission.WAKE_LOCK);
}

/**
 * Both storage permissions go in one request, and RxPermissions emits true only when every listed
 * permission is granted.
 */
fun Activity.getFileAccess(): Observable<Boolean> {
    val perms = RxPermissions(this)

    return perms.request(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

}

fun Activity.getGPSAccess(): Observable<Boolean> {
    val perms = RxPermissions(this)
    return perms.request(Manifest.permission.ACCESS_FINE_LOCATION);
}
