/*
 * Dagger component whose inject methods fill the @Inject fields of Services and of the online API
 * service. Both classes call it from their init blocks through AppApp.component, with providers
 * from AppProvider.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.api.services.online.EldaTiaService
import com.eldatia.lib2.api.services.online.Services
import dagger.Component

@Deprecated("")
@Component(modules = [AppProvider::class])
interface AppDagger {
    fun inject(cls: Services)
    fun inject(cls: EldaTiaService)
}
