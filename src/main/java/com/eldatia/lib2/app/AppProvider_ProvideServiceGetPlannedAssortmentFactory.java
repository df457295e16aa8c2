/*
 * Lets the injector obtain IService.getPlannedAssortment in two ways. It can use an instance made
 * by create, whose get() forwards to the module, or call the static
 * provideServiceGetPlannedAssortment directly with a module.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getPlannedAssortment that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetPlannedAssortmentFactory implements Factory<IService.getPlannedAssortment> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetPlannedAssortmentFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getPlannedAssortment get() {
    return provideServiceGetPlannedAssortment(module);
  }

  public static AppProvider_ProvideServiceGetPlannedAssortmentFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetPlannedAssortmentFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.getPlannedAssortment provideServiceGetPlannedAssortment(AppProvider instance) {
    // The call into the module happens first and the null check second, so any failure inside the
    // module's client building surfaces before the check.
    return Preconditions.checkNotNull(instance.provideServiceGetPlannedAssortment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
