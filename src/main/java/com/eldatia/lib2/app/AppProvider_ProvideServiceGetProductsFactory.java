/*
 * Supplies IService.getProducts by passing the held AppProvider module to a static helper on each
 * get(), which calls the module and refuses null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getProducts that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetProductsFactory implements Factory<IService.getProducts> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetProductsFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getProducts get() {
    return provideServiceGetProducts(module);
  }

  public static AppProvider_ProvideServiceGetProductsFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceGetProductsFactory(module);
  }

  /**
   * The check stops a null from reaching an injection site; it throws NullPointerException with
   * the message below instead.
   */
  public static IService.getProducts provideServiceGetProducts(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetProducts(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
