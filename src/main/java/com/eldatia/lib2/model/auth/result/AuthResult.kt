/*
 * Holds the optional AuthData payload of an authentication response.
 */
package com.eldatia.lib2.model.auth.result

import com.eldatia.lib2.model.auth.result.etc.AuthData

open class AuthResult(
    var data: AuthData? = null
) {
}
