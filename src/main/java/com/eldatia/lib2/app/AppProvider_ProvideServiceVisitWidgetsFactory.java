/*
 * Bridges AppProvider.provideServiceVisitWidgets into a Dagger Factory for IService.visitWidgets.
 * The instance only holds the module, the static method does the work, and every call invokes the
 * module again without caching.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvider_ProvideServiceVisitWidgetsFactory implements Factory<IService.visitWidgets> {
  private final AppProvider module;

  public AppProvider_ProvideServiceVisitWidgetsFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.visitWidgets get() {
    return provideServiceVisitWidgets(module);
  }

  public static AppProvider_ProvideServiceVisitWidgetsFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceVisitWidgetsFactory(module);
  }

  public static IService.visitWidgets provideServiceVisitWidgets(AppProvider instance) {
    // A null result is turned into a NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.provideServiceVisitWidgets(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
