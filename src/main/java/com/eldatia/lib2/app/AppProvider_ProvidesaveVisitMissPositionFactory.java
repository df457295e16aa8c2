/*
 * Exposes AppProvider.providesaveVisitMissPosition as a Dagger Factory for
 * IService.saveVisitMissPosition. The names keep the lowercase "save" of the module method, get()
 * forwards to the static method, and each request calls the module again.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvider_ProvidesaveVisitMissPositionFactory implements Factory<IService.saveVisitMissPosition> {
  private final AppProvider module;

  public AppProvider_ProvidesaveVisitMissPositionFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.saveVisitMissPosition get() {
    return providesaveVisitMissPosition(module);
  }

  public static AppProvider_ProvidesaveVisitMissPositionFactory create(AppProvider module) {
    return new AppProvider_ProvidesaveVisitMissPositionFactory(module);
  }

  public static IService.saveVisitMissPosition providesaveVisitMissPosition(AppProvider instance) {
    // If the module hands back null, this throws a NullPointerException with the stated message
    // instead of returning it.
    return Preconditions.checkNotNull(instance.providesaveVisitMissPosition(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
