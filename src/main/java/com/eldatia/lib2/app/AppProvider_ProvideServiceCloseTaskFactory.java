/*
 * Supplies IService.CloseTask on demand: each get() forwards the held module to
 * provideServiceCloseTask, which calls the module and rejects a null result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.CloseTask. It holds only the module and builds nothing itself.
 */
public final class AppProvider_ProvideServiceCloseTaskFactory implements Factory<IService.CloseTask> {
  private final AppProvider module;

  public AppProvider_ProvideServiceCloseTaskFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.CloseTask get() {
    return provideServiceCloseTask(module);
  }

  public static AppProvider_ProvideServiceCloseTaskFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceCloseTaskFactory(module);
  }

  /**
   * The null check turns a module that returns null into an immediate NullPointerException here,
   * rather than a later failure where the service is used.
   */
  public static IService.CloseTask provideServiceCloseTask(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceCloseTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
