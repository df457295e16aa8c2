/*
 * Turns AppProvider.provideServiceShareShelf into a Dagger Factory. Both get() and the static
 * provideServiceShareShelf ask the module again on every call and keep nothing, and create() only
 * wraps the module.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvider_ProvideServiceShareShelfFactory implements Factory<IService.shareShelf> {
  private final AppProvider module;

  public AppProvider_ProvideServiceShareShelfFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.shareShelf get() {
    return provideServiceShareShelf(module);
  }

  public static AppProvider_ProvideServiceShareShelfFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceShareShelfFactory(module);
  }

  public static IService.shareShelf provideServiceShareShelf(AppProvider instance) {
    // A null from the module is not passed on: checkNotNull throws a NullPointerException that
    // carries this message.
    return Preconditions.checkNotNull(instance.provideServiceShareShelf(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
