/*
 * Fills the one servicesGet field of an existing Services instance: create stores the provider,
 * and each injectMembers call gets a fresh value from it and writes it through injectServicesGet.
 */
package com.eldatia.lib2.api.services.online;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Services_MembersInjector implements MembersInjector<Services> {
  private final Provider<IServices.ServicesGet> servicesGetProvider;

  public Services_MembersInjector(Provider<IServices.ServicesGet> servicesGetProvider) {
    this.servicesGetProvider = servicesGetProvider;
  }

  public static MembersInjector<Services> create(
      Provider<IServices.ServicesGet> servicesGetProvider) {
    return new Services_MembersInjector(servicesGetProvider);
  }

  @Override
  public void injectMembers(Services instance) {
    // A null instance fails in injectServicesGet only after the provider has been asked.
    injectServicesGet(instance, servicesGetProvider.get());
  }

  public static void injectServicesGet(Services instance, IServices.ServicesGet servicesGet) {
    instance.servicesGet = servicesGet;
  }
}
