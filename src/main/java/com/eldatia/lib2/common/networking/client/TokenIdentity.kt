/*
 * Builds identity headers: always a JSON Content-Type, plus Install-ID and Authorization only when
 * those values are non-null. For example, token "abc" yields the header "Bearer abc".
 */
package com.eldatia.lib2.common.networking.client

class TokenIdentity(
    private val installId: String?,
    private val token: String?
) : Identity {

    override fun identityData(): Map<String, String> = mutableMapOf<String, String>().apply {

        put("Content-Type", "application/json")

        installId?.apply { put("Install-ID", installId) }

        token?.apply { put("Authorization", "Bearer $token") }
    }
}
