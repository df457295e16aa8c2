/*
 * Returns the identity to use, or null when no identity headers should be added.
 */
package com.eldatia.lib2.common.networking.client

interface IdentityProvider {
    fun provideIdentity(): Identity?
}
