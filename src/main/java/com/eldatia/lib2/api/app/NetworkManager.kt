package com.eldatia.lib2.api.app

import android.content.Context
import android.net.ConnectivityManager

object NetworkManager {

    /**
     * True when there is an active network that is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
