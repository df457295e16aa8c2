/*
 * Dagger singleton component built from AppModule, with no provision methods or injection targets.
 */
package com.eldatia.lib2.di.app

import dagger.Component

import javax.inject.Singleton

@Singleton @Component(modules = [AppModule::class])
interface AppComponent {
}
