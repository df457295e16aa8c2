/*
 * Wraps AppProvider.provideServiceStores as a Dagger Factory for IService.getStores.
 * DaggerAppDagger calls the static provideServiceStores directly, so no factory instance is made
 * on that path, and each call reaches the module anew.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvider_ProvideServiceStoresFactory implements Factory<IService.getStores> {
  private final AppProvider module;

  public AppProvider_ProvideServiceStoresFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getStores get() {
    return provideServiceStores(module);
  }

  public static AppProvider_ProvideServiceStoresFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceStoresFactory(module);
  }

  public static IService.getStores provideServiceStores(AppProvider instance) {
    // A module that returns null makes this throw a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideServiceStores(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
