/*
 * Supplies IService.deleteScene to the injector by calling AppProvider.provideServiceDeleteScene
 * through a static helper that null-checks the result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.deleteScene. Every get() asks the module again.
 */
public final class AppProvider_ProvideServiceDeleteSceneFactory implements Factory<IService.deleteScene> {
  private final AppProvider module;

  public AppProvider_ProvideServiceDeleteSceneFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.deleteScene get() {
    return provideServiceDeleteScene(module);
  }

  public static AppProvider_ProvideServiceDeleteSceneFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceDeleteSceneFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.deleteScene provideServiceDeleteScene(AppProvider instance) {
    // The module's provider builds a new client from AppApp's current server and token, so each
    // get() returns a distinct deleteScene instance; a caller holding one keeps the settings read
    // when it was made.
    return Preconditions.checkNotNull(instance.provideServiceDeleteScene(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
