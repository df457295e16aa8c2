/*
 * Supplies IService.CloseVisit to Dagger: get() passes the stored module to a static helper that
 * calls provideServiceCloseVisit() and checks the result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.CloseVisit. It holds only the module and builds nothing itself.
 */
public final class AppProvider_ProvideServiceCloseVisitFactory implements Factory<IService.CloseVisit> {
  /**
   * The only state, fixed at construction; a null module would make every get() throw
   * NullPointerException.
   */
  private final AppProvider module;

  public AppProvider_ProvideServiceCloseVisitFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.CloseVisit get() {
    return provideServiceCloseVisit(module);
  }

  public static AppProvider_ProvideServiceCloseVisitFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceCloseVisitFactory(module);
  }

  public static IService.CloseVisit provideServiceCloseVisit(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceCloseVisit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
