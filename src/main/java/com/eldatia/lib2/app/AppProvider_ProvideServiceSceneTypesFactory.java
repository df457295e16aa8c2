/*
 * Supplies IService.GetSceneTypes for injection by calling the AppProvider module's
 * provideServiceSceneTypes() on each get() and rejecting a null result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.GetSceneTypes that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceSceneTypesFactory implements Factory<IService.GetSceneTypes> {
  private final AppProvider module;

  public AppProvider_ProvideServiceSceneTypesFactory(AppProvider module) {
    this.module = module;
  }

  /**
   * No caching here: each call returns what the module returns at that moment.
   */
  @Override
  public IService.GetSceneTypes get() {
    return provideServiceSceneTypes(module);
  }

  public static AppProvider_ProvideServiceSceneTypesFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceSceneTypesFactory(module);
  }

  /**
   * A null stops here as NullPointerException.
   */
  public static IService.GetSceneTypes provideServiceSceneTypes(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceSceneTypes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
