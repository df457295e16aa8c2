/*
 * Turns the AppProvider module's provideServiceAuth() into a Dagger Factory, so the graph can
 * request IService.Auth through get().
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.Auth. Nothing is cached here; the module builds a new service on every call.
 */
public final class AppProvider_ProvideServiceAuthFactory implements Factory<IService.Auth> {
  private final AppProvider module;

  public AppProvider_ProvideServiceAuthFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.Auth get() {
    return provideServiceAuth(module);
  }

  public static AppProvider_ProvideServiceAuthFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceAuthFactory(module);
  }

  /**
   * Static so the value can be built from a module alone; a null from the module becomes
   * NullPointerException with the message below.
   */
  public static IService.Auth provideServiceAuth(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
