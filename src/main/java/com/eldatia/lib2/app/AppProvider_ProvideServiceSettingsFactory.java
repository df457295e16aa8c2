/*
 * Exposes IService.GetSettings as a Dagger Factory; get() hands the stored module to a static
 * helper that calls provideServiceSettings() and checks for null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.GetSettings that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceSettingsFactory implements Factory<IService.GetSettings> {
  private final AppProvider module;

  public AppProvider_ProvideServiceSettingsFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.GetSettings get() {
    return provideServiceSettings(module);
  }

  public static AppProvider_ProvideServiceSettingsFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceSettingsFactory(module);
  }

  /**
   * Callable without an instance; when the module returns null, Preconditions throws
   * NullPointerException with the message below.
   */
  public static IService.GetSettings provideServiceSettings(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
