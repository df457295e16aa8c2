/*
 * Wraps an API error code with checks: 0 is a warning, -32005, 202 and 500 count as in progress,
 * and 500 also matches x500orBadRequest.
 */
package com.eldatia.lib2.api.exceptions

class ApiException(val code: Int, m: String) : Exception(m) {
    val isWarning get() =
        this.code == 0

    fun inProgress() =
        this.code == -32005 || this.code == 202 || this.code == 500

    fun x500orBadRequest() =
        this.code == 500 || this.code == 400

    val is32000 get() =
        this.code == -32000
}
