/*
 * Provides IService.getVisit through Dagger's Factory: get() forwards the module to
 * provideServiceGetVisit, which calls it and checks the result is not null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getVisit that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetVisitFactory implements Factory<IService.getVisit> {
  /**
   * The only field; final, so the module cannot change after construction.
   */
  private final AppProvider module;

  public AppProvider_ProvideServiceGetVisitFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getVisit get() {
    return provideServiceGetVisit(module);
  }

  public static AppProvider_ProvideServiceGetVisitFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetVisitFactory(module);
  }

  public static IService.getVisit provideServiceGetVisit(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetVisit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
