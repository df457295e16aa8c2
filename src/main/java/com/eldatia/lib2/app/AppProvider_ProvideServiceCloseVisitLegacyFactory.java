/*
 * Supplies IService.CloseVisitLegacy to the injector by delegating to
 * AppProvider.provideServiceCloseVisitLegacy and rejecting a null result. Since it keeps no
 * instance, the service's server URL and token are whatever AppApp held at each get().
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.CloseVisitLegacy, the "/api" closeVisit call.
 */
public final class AppProvider_ProvideServiceCloseVisitLegacyFactory implements Factory<IService.CloseVisitLegacy> {
  private final AppProvider module;

  public AppProvider_ProvideServiceCloseVisitLegacyFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.CloseVisitLegacy get() {
    // No caching here, so two get() calls give two separately built clients.
    return provideServiceCloseVisitLegacy(module);
  }

  public static AppProvider_ProvideServiceCloseVisitLegacyFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceCloseVisitLegacyFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.CloseVisitLegacy provideServiceCloseVisitLegacy(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceCloseVisitLegacy(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
