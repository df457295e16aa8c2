/*
 * Wraps the module's provideServiceGetMetricsPlans() as a Dagger Factory for
 * IService.getMetricsPlans, checking for null on every call.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getMetricsPlans that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetMetricsPlansFactory implements Factory<IService.getMetricsPlans> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetMetricsPlansFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getMetricsPlans get() {
    return provideServiceGetMetricsPlans(module);
  }

  /**
   * Equivalent to the constructor, offered as a static entry point.
   */
  public static AppProvider_ProvideServiceGetMetricsPlansFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetMetricsPlansFactory(module);
  }

  /**
   * Static twin of get(): callers holding a module can obtain the service directly; a null return
   * throws NullPointerException with the message below.
   */
  public static IService.getMetricsPlans provideServiceGetMetricsPlans(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetMetricsPlans(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
