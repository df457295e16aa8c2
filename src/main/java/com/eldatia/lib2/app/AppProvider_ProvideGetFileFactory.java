/*
 * Hands out IService.getFile by forwarding each get() to the AppProvider module and rejecting a
 * null result.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getFile, the download by full URL.
 */
public final class AppProvider_ProvideGetFileFactory implements Factory<IService.getFile> {
  private final AppProvider module;

  public AppProvider_ProvideGetFileFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getFile get() {
    return provideGetFile(module);
  }

  public static AppProvider_ProvideGetFileFactory create(AppProvider module) {
    return new AppProvider_ProvideGetFileFactory(module);
  }

  /**
   * Both get() and direct callers end here, so a null from the module fails fast as
   * NullPointerException with the message below.
   */
  public static IService.getFile provideGetFile(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideGetFile(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
