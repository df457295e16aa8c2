/*
 * Contract for tech-support sessions: reactive login and logout, plus direct messenger and
 * carousel display.
 */
package com.eldatia.lib2.app.support

import io.reactivex.Single

interface TechSupportManager {
    fun login(userId: String, params: Map<String, String> = emptyMap()): Single<TechSupportResult>
    fun logout(): Single<TechSupportResult>
    fun show()
    fun carousel(id: String)
}
