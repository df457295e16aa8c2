/*
 * Resolves IServices.ServicesGet for injection: get() passes the stored module to the static
 * provider, which calls provideListServices() and checks that the value is not null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IServices.ServicesGet, the auth portal's server list. Each call asks the module again.
 */
public final class AppProvider_ProvideListServicesFactory implements Factory<IServices.ServicesGet> {
  /**
   * Set once in the constructor and never replaced, so every get() reads the same module; create()
   * only wraps that constructor.
   */
  private final AppProvider module;

  public AppProvider_ProvideListServicesFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IServices.ServicesGet get() {
    return provideListServices(module);
  }

  public static AppProvider_ProvideListServicesFactory create(AppProvider module) {
    return new AppProvider_ProvideListServicesFactory(module);
  }

  public static IServices.ServicesGet provideListServices(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideListServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
