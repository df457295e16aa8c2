/*
 * Token, its expiry string and the user, all lateinit, so reading one before assignment throws.
 */
package com.eldatia.lib2.model.auth.result.etc

class AuthData {
    lateinit var token: String
    lateinit var token_expire: String
    lateinit var user: User
}
