/*
 * Supplies IService.getPhotoResult on each get() by calling the AppProvider module through a
 * static, null-checked helper.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getPhotoResult that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetPhotoResultFactory implements Factory<IService.getPhotoResult> {
  /**
   * Fixed at construction, so one factory serves the same module for its whole life.
   */
  private final AppProvider module;

  public AppProvider_ProvideServiceGetPhotoResultFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getPhotoResult get() {
    return provideServiceGetPhotoResult(module);
  }

  public static AppProvider_ProvideServiceGetPhotoResultFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetPhotoResultFactory(module);
  }

  /**
   * A null from provideServiceGetPhotoResult() stops here with NullPointerException.
   */
  public static IService.getPhotoResult provideServiceGetPhotoResult(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetPhotoResult(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
