/*
 * Gives callers, Java ones included, the Intercom-backed singleton as a TechSupportManager.
 */
@file:JvmName("TechSupportManagerKt")

package com.eldatia.lib2.app.support

fun techSupportManager(): TechSupportManager {
    return IntercomTechSupportManager
}
