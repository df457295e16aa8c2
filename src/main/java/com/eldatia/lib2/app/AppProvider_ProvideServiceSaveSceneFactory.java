/*
 * Turns the module's provideServiceSaveScene() into a Factory of IService.saveScene, with a null
 * check on each value.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.saveScene. Every get() asks the module again.
 */
public final class AppProvider_ProvideServiceSaveSceneFactory implements Factory<IService.saveScene> {
  private final AppProvider module;

  public AppProvider_ProvideServiceSaveSceneFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.saveScene get() {
    return provideServiceSaveScene(module);
  }

  public static AppProvider_ProvideServiceSaveSceneFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceSaveSceneFactory(module);
  }

  /**
   * Static so callers holding only a module can get the service; a null result throws
   * NullPointerException with the message below.
   */
  public static IService.saveScene provideServiceSaveScene(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceSaveScene(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
