/*
 * Resolves IService.getPlans for injection: get() hands the stored module to a static method that
 * calls provideServiceGetPlans() and rejects null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getPlans that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetPlansFactory implements Factory<IService.getPlans> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetPlansFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getPlans get() {
    return provideServiceGetPlans(module);
  }

  /**
   * Same as calling the constructor; offered as a static entry point.
   */
  public static AppProvider_ProvideServiceGetPlansFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetPlansFactory(module);
  }

  /**
   * A null result fails here as NullPointerException.
   */
  public static IService.getPlans provideServiceGetPlans(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetPlans(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
