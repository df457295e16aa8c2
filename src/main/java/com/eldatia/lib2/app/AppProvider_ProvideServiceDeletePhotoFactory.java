/*
 * Bridges the injector to AppProvider.provideServiceDeletePhoto. create wraps a module in a
 * factory, and get() routes through the static provideServiceDeletePhoto so the null check lives
 * in one place.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.deletePhoto. Every get() asks the module again.
 */
public final class AppProvider_ProvideServiceDeletePhotoFactory implements Factory<IService.deletePhoto> {
  private final AppProvider module;

  /**
   * The module passed in is the only state; if it is null, get() fails with NullPointerException
   * on the provider call.
   */
  public AppProvider_ProvideServiceDeletePhotoFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.deletePhoto get() {
    return provideServiceDeletePhoto(module);
  }

  public static AppProvider_ProvideServiceDeletePhotoFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceDeletePhotoFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.deletePhoto provideServiceDeletePhoto(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceDeletePhoto(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
