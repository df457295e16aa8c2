/*
 * Dagger module for AppComponent that declares no provider methods.
 */
package com.eldatia.lib2.di.app

@dagger.Module
class AppModule {
}
