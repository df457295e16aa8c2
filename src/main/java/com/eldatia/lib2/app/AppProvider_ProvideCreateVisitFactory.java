/*
 * Supplies IService.createVisit to Dagger's object graph by asking the AppProvider module on each
 * get(), with a null check between the module and the caller.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.createVisit. It holds only the module and builds nothing itself.
 */
public final class AppProvider_ProvideCreateVisitFactory implements Factory<IService.createVisit> {
  private final AppProvider module;

  public AppProvider_ProvideCreateVisitFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.createVisit get() {
    return provideCreateVisit(module);
  }

  public static AppProvider_ProvideCreateVisitFactory create(AppProvider module) {
    return new AppProvider_ProvideCreateVisitFactory(module);
  }

  /**
   * Callable without a factory instance; a null from provideCreateVisit() raises
   * NullPointerException carrying the message below instead of passing null on.
   */
  public static IService.createVisit provideCreateVisit(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideCreateVisit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
