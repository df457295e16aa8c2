/*
 * Always hands back the same TokenIdentity given at construction, never null.
 */
package com.eldatia.lib2.common.networking.client

class SimpleTokenIdentityProvider(
    private val identity: TokenIdentity
) : IdentityProvider {
    override fun provideIdentity(): Identity? = identity
}
