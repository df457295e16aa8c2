/*
 * Provides IService.saveAnswers to injection sites; get() delegates to a static method that calls
 * the module and throws NullPointerException when it returns null.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.saveAnswers. Every get() asks the module again.
 */
public final class AppProvider_ProvideServiceAnswersFactory implements Factory<IService.saveAnswers> {
  private final AppProvider module;

  public AppProvider_ProvideServiceAnswersFactory(AppProvider module) {
    this.module = module;
  }

  /**
   * No value is kept between calls, so two get() calls return whatever the module returns each
   * time, possibly distinct objects.
   */
  @Override
  public IService.saveAnswers get() {
    return provideServiceAnswers(module);
  }

  public static AppProvider_ProvideServiceAnswersFactory create(AppProvider module) {
    return new AppProvider_ProvideServiceAnswersFactory(module);
  }

  public static IService.saveAnswers provideServiceAnswers(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceAnswers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
