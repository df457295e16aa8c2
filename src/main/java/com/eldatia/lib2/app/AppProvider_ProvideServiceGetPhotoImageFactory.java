/*
 * Supplies IService.getPhotoImage by forwarding every get() to the AppProvider module through a
 * static helper that refuses a null result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getPhotoImage that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetPhotoImageFactory implements Factory<IService.getPhotoImage> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetPhotoImageFactory(AppProvider module) {
    this.module = module;
  }

  /**
   * Keeps nothing between calls; each request reaches the module, so any reuse of the service
   * depends on the module alone.
   */
  @Override
  public IService.getPhotoImage get() {
    return provideServiceGetPhotoImage(module);
  }

  public static AppProvider_ProvideServiceGetPhotoImageFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetPhotoImageFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here.
   */
  public static IService.getPhotoImage provideServiceGetPhotoImage(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetPhotoImage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
