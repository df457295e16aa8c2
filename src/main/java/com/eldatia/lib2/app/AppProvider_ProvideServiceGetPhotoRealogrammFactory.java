/*
 * Exposes IService.getPhotoRealogramm through Dagger's Factory interface, delegating each get() to
 * the module's provideServiceGetPhotoRealogramm().
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getPhotoRealogramm that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetPhotoRealogrammFactory implements Factory<IService.getPhotoRealogramm> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetPhotoRealogrammFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getPhotoRealogramm get() {
    return provideServiceGetPhotoRealogramm(module);
  }

  public static AppProvider_ProvideServiceGetPhotoRealogrammFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetPhotoRealogrammFactory(module);
  }

  /**
   * Shared by get() and by callers that have only a module; Preconditions.checkNotNull throws
   * NullPointerException with the message below when the module returns null, and otherwise
   * returns the value unchanged.
   */
  public static IService.getPhotoRealogramm provideServiceGetPhotoRealogramm(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetPhotoRealogramm(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
