/*
 * Supplies IService.postPhoto to the injector by forwarding each get() to
 * AppProvider.provideServicePostPhoto, which builds the client against AppApp's current server
 * with the install id and token.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.IService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for IService.postPhoto, the multipart photo upload.
 */
public final class AppProvider_ProvideServicePostPhotoFactory implements Factory<IService.postPhoto> {
  private final AppProvider module;

  public AppProvider_ProvideServicePostPhotoFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public IService.postPhoto get() {
    // Nothing is stored between calls, so an upload client obtained before login is built with
    // whatever AuthResult held then, and a later login does not change it.
    return provideServicePostPhoto(module);
  }

  public static AppProvider_ProvideServicePostPhotoFactory create(AppProvider module) {
    return new AppProvider_ProvideServicePostPhotoFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static IService.postPhoto provideServicePostPhoto(AppProvider instance) {
    return Preconditions.checkNotNull(instance.provideServicePostPhoto(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
