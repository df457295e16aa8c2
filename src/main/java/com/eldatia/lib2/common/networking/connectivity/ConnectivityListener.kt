/*
 * Publishes whether the device is online as a stream of Booleans. start registers a network
 * callback and emits the current status. stop unregisters that callback. Each change is worked out
 * again by isConnected, which callers can also use on its own.
 */
package com.eldatia.lib2.common.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.NetworkRequest

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ConnectivityListener(context: Context) {

    private val context = context.applicationContext
    /**
     * BehaviorSubject keeps the latest value and replays it to each new subscriber; it holds
     * nothing until start or a callback emits.
     */
    private val _state = BehaviorSubject.create<Boolean>()

    val state: Observable<Boolean>
        get() = _state

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Both callbacks ignore which network changed and re-query the active network, so each event
     * publishes the overall status; equal values in a row are not filtered out.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _state.onNext(isConnected(context))
        }

        override fun onLost(network: Network) {
            _state.onNext(isConnected(context))
        }
    }

    fun start() {
        val request = NetworkRequest.Builder()
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        // Отправляем текущий статус подключения.
        _state.onNext(isConnected(context))
    }

    fun stop() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    companion object {

        private fun getStatus(context: Context): NetworkInfo? {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        }

        /**
         * Example: an active Wi-Fi or cellular network gives true; no active network, or an active
         * network of another type such as Ethernet, gives false.
         */
        fun isConnected(context: Context): Boolean {
            val networkInfo = getStatus(context)
            networkInfo?.let {
                return it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_MOBILE
            }
            return false
        }
    }
}
