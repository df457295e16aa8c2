/*
 * Makes the module's provideServiceGetProductGroup() available as a Dagger Factory of
 * IService.getProductGroup, null-checking each value it passes on.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getProductGroup that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetProductGroupFactory implements Factory<IService.getProductGroup> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetProductGroupFactory(AppProvider module) {
    this.module = module;
  }

  /**
   * Nothing is stored between calls, so every get() goes back to the module.
   */
  @Override
  public IService.getProductGroup get() {
    return provideServiceGetProductGroup(module);
  }

  public static AppProvider_ProvideServiceGetProductGroupFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetProductGroupFactory(module);
  }

  /**
   * Usable without a factory; a null result throws NullPointerException with the message below.
   */
  public static IService.getProductGroup provideServiceGetProductGroup(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetProductGroup(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
