/*
 * Supplies IService.getVisitMissReasonList to the injector; the factory holds the module and, on
 * each get(), asks it for a newly built client aimed at the current server with the current token.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.getVisitMissReasonList that forwards to the module on every request.
 */
public final class AppProvider_ProvideServiceGetVisitMissReasonListFactory implements Factory<IService.getVisitMissReasonList> {
  private final AppProvider module;

  public AppProvider_ProvideServiceGetVisitMissReasonListFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.getVisitMissReasonList get() {
    return provideServiceGetVisitMissReasonList(module);
  }

  public static AppProvider_ProvideServiceGetVisitMissReasonListFactory create(AppProvider module) {
    // create is a plain constructor call, so each call yields a separate factory; two factories
    // over one module still build through the same module method.
    return new AppProvider_ProvideServiceGetVisitMissReasonListFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.getVisitMissReasonList provideServiceGetVisitMissReasonList(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServiceGetVisitMissReasonList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
