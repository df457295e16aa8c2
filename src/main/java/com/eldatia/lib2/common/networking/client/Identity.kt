/*
 * Supplies header names and values that DefaultRetrofitClient merges into its request headers.
 */
package com.eldatia.lib2.common.networking.client

interface Identity {
    fun identityData(): Map<String, String>
}
