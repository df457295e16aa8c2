/*
 * Adapts AppProvider.provideServiceTasks to Dagger's Factory interface. get() delegates to the
 * static method, so each call asks the module afresh and keeps no cached IService.getTasks.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvider_ProvideServiceTasksFactory implements Factory<IService.getTasks> {
  private final AppProvider module;

  public AppProvider_ProvideServiceTasksFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getTasks get() {
    return provideServiceTasks(module);
  }

  public static AppProvider_ProvideServiceTasksFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceTasksFactory(module);
  }

  public static IService.getTasks provideServiceTasks(AppProvider instance) {
    // When the module returns null, checkNotNull throws a NullPointerException worded as shown.
    return Preconditions.checkNotNull(instance.provideServiceTasks(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
