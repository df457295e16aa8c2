/*
 * Connects one AppProvider to the two injection targets. Each inject call goes to a private helper
 * that gets values from the static methods of the AppProvider factories and passes them to the
 * target's members injector. The Builder chooses which AppProvider the component holds and creates
 * a new one if none is given. That module then serves every later injection, and because the
 * component holds no other state, injections may come in any order and any number of times.
 */
package com.eldatia.lib2.app;

import com.eldatia.lib2.api.services.online.EldaTiaService;
import com.eldatia.lib2.api.services.online.EldaTiaService_MembersInjector;
import com.eldatia.lib2.api.services.online.Services;
import com.eldatia.lib2.api.services.online.Services_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Component that fills Services and EldaTiaService fields from one AppProvider. Nothing is scoped,
 * so every injection calls the provider methods again.
 */
public final class DaggerAppDagger implements AppDagger {
  /**
   * Set once in the constructor and read by every injection, so all values come from this one
   * module.
   */
  private final AppProvider appProvider;

  private DaggerAppDagger(AppProvider appProviderParam) {
    this.appProvider = appProviderParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no module supplied, so the component gets a newly constructed
   * AppProvider.
   */
  public static AppDagger create() {
    return new Builder().build();
  }

  @Override
  public void inject(Services services) {
    // The helper returns the filled instance, but the caller already holds that instance, so the
    // return value is dropped.
    injectServices(services);
  }

  @Override
  public void inject(EldaTiaService intService) {
    injectEldaTiaService(intService);
  }

  /**
   * Fills the single field of Services with the list value from the module. If the module returns
   * null, the exception comes before the field is assigned.
   */
  private Services injectServices(Services instance) {
    Services_MembersInjector.injectServicesGet(instance, AppProvider_ProvideListServicesFactory.provideListServices(appProvider));
    return instance;
  }

  /**
   * Assigns the fields in the order written, with one provider call per field. If a provider
   * method returns null, its factory's checkNotNull throws at that point. Fields set before it
   * stay assigned and later ones stay unset, so a partly filled instance can remain after the
   * exception.
   */
  private EldaTiaService injectEldaTiaService(EldaTiaService instance) {
    EldaTiaService_MembersInjector.injectAuth(instance, AppProvider_ProvideServiceAuthFactory.provideServiceAuth(appProvider));
    EldaTiaService_MembersInjector.injectSettings(instance, AppProvider_ProvideServiceSettingsFactory.provideServiceSettings(appProvider));
    EldaTiaService_MembersInjector.injectStores(instance, AppProvider_ProvideServiceStoresFactory.provideServiceStores(appProvider));
    EldaTiaService_MembersInjector.injectCloseVisitLegacy(instance, AppProvider_ProvideServiceCloseVisitLegacyFactory.provideServiceCloseVisitLegacy(appProvider));
    EldaTiaService_MembersInjector.injectCloseVisit(instance, AppProvider_ProvideServiceCloseVisitFactory.provideServiceCloseVisit(appProvider));
    EldaTiaService_MembersInjector.injectSceneTypes(instance, AppProvider_ProvideServiceSceneTypesFactory.provideServiceSceneTypes(appProvider));
    EldaTiaService_MembersInjector.injectSaveAnswers(instance, AppProvider_ProvideServiceAnswersFactory.provideServiceAnswers(appProvider));
    EldaTiaService_MembersInjector.injectSaveScene(instance, AppProvider_ProvideServiceSaveSceneFactory.provideServiceSaveScene(appProvider));
    EldaTiaService_MembersInjector.injectDeleteScene(instance, AppProvider_ProvideServiceDeleteSceneFactory.provideServiceDeleteScene(appProvider));
    EldaTiaService_MembersInjector.injectDeletePhoto(instance, AppProvider_ProvideServiceDeletePhotoFactory.provideServiceDeletePhoto(appProvider));
    EldaTiaService_MembersInjector.injectGetVisitMissReasonList(instance, AppProvider_ProvideServiceGetVisitMissReasonListFactory.provideServiceGetVisitMissReasonList(appProvider));
    EldaTiaService_MembersInjector.injectSaveVisitMissPosition(instance, AppProvider_ProvidesaveVisitMissPositionFactory.providesaveVisitMissPosition(appProvider));
    EldaTiaService_MembersInjector.injectGetPlannedAssortment(instance, AppProvider_ProvideServiceGetPlannedAssortmentFactory.provideServiceGetPlannedAssortment(appProvider));
    EldaTiaService_MembersInjector.injectGetPlans(instance, AppProvider_ProvideServiceGetPlansFactory.provideServiceGetPlans(appProvider));
    EldaTiaService_MembersInjector.injectGetProductGroup(instance, AppProvider_ProvideServiceGetProductGroupFactory.provideServiceGetProductGroup(appProvider));
    EldaTiaService_MembersInjector.injectGetTasks(instance, AppProvider_ProvideServiceTasksFactory.provideServiceTasks(appProvider));
    EldaTiaService_MembersInjector.injectGetPhotoResult(instance, AppProvider_ProvideServiceGetPhotoResultFactory.provideServiceGetPhotoResult(appProvider));
    EldaTiaService_MembersInjector.injectPostPhoto2(instance, AppProvider_ProvideServicePostPhotoFactory.provideServicePostPhoto(appProvider));
    EldaTiaService_MembersInjector.injectVisitWidgets(instance, AppProvider_ProvideServiceVisitWidgetsFactory.provideServiceVisitWidgets(appProvider));
    EldaTiaService_MembersInjector.injectShareShelf(instance, AppProvider_ProvideServiceShareShelfFactory.provideServiceShareShelf(appProvider));
    EldaTiaService_MembersInjector.injectCreateVisit(instance, AppProvider_ProvideCreateVisitFactory.provideCreateVisit(appProvider));
    EldaTiaService_MembersInjector.injectGetFile(instance, AppProvider_ProvideGetFileFactory.provideGetFile(appProvider));
    EldaTiaService_MembersInjector.injectCloseTask(instance, AppProvider_ProvideServiceCloseTaskFactory.provideServiceCloseTask(appProvider));
    EldaTiaService_MembersInjector.injectGetVisit(instance, AppProvider_ProvideServiceGetVisitFactory.provideServiceGetVisit(appProvider));
    EldaTiaService_MembersInjector.injectGetPhotoImage(instance, AppProvider_ProvideServiceGetPhotoImageFactory.provideServiceGetPhotoImage(appProvider));
    EldaTiaService_MembersInjector.injectProducts(instance, AppProvider_ProvideServiceGetProductsFactory.provideServiceGetProducts(appProvider));
    EldaTiaService_MembersInjector.injectGetPhotoRealogram(instance, AppProvider_ProvideServiceGetPhotoRealogrammFactory.provideServiceGetPhotoRealogramm(appProvider));
    EldaTiaService_MembersInjector.injectGetMetricsPlans(instance, AppProvider_ProvideServiceGetMetricsPlansFactory.provideServiceGetMetricsPlans(appProvider));
    return instance;
  }

  /**
   * Collects an optional AppProvider before the component is built. The component constructor is
   * private, so builder() and create() are the only ways to get one.
   */
  public static final class Builder {
    private AppProvider appProvider;

    private Builder() {
    }

    public Builder appProvider(AppProvider appProvider) {
      // Passing null fails here at once with a NullPointerException. It does not fall back to the
      // default module at build time.
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public AppDagger build() {
      // With no module supplied, a default AppProvider comes from its no-argument constructor.
      // Calling build() again makes a new component that shares the same module.
      if (appProvider == null) {
        this.appProvider = new AppProvider();
      }
      return new DaggerAppDagger(appProvider);
    }
  }
}
