/*
 * Sets the 28 service-interface fields of an existing EldaTiaService from Dagger providers. The
 * constructor or create only stores one Provider per field and calls none of them. injectMembers
 * then asks each provider for a value in declaration order and hands it to the matching static
 * setter, which writes straight into the instance's field. The only state is the final provider
 * references, so one injector can fill many instances. Whether those instances share service
 * objects depends on what each provider returns on every get().
 */
package com.eldatia.lib2.api.services.online;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger uses this to fill the service fields of an existing EldaTiaService, one provider per
 * field. A new field needs a provider parameter in the constructor and in create at the same
 * position, a matching inject method, and a line in injectMembers.
 */
public final class EldaTiaService_MembersInjector implements MembersInjector<EldaTiaService> {
  /**
   * Each provider field is final and assigned once in the constructor; injectMembers calls get()
   * on it again for every instance it fills, so nothing is cached here.
   */
  private final Provider<IService.Auth> authProvider;

  private final Provider<IService.GetSettings> settingsProvider;

  private final Provider<IService.getStores> storesProvider;

  /**
   * closeVisitLegacyProvider and closeVisitProvider have different types and fill different
   * fields, so removing or swapping one does not affect the other.
   */
  private final Provider<IService.CloseVisitLegacy> closeVisitLegacyProvider;

  private final Provider<IService.CloseVisit> closeVisitProvider;

  private final Provider<IService.GetSceneTypes> sceneTypesProvider;

  private final Provider<IService.saveAnswers> saveAnswersProvider;

  private final Provider<IService.saveScene> saveSceneProvider;

  private final Provider<IService.deleteScene> deleteSceneProvider;

  private final Provider<IService.deletePhoto> deletePhotoProvider;

  private final Provider<IService.getVisitMissReasonList> getVisitMissReasonListProvider;

  private final Provider<IService.saveVisitMissPosition> saveVisitMissPositionProvider;

  private final Provider<IService.getPlannedAssortment> getPlannedAssortmentProvider;

  private final Provider<IService.getPlans> getPlansProvider;

  private final Provider<IService.getProductGroup> getProductGroupProvider;

  private final Provider<IService.getTasks> getTasksProvider;

  private final Provider<IService.getPhotoResult> getPhotoResultProvider;

  /**
   * The field type is IService.postPhoto but the name carries a 2, matching the target field
   * postPhoto2 and the setter injectPostPhoto2; renaming the type does not rename these.
   */
  private final Provider<IService.postPhoto> postPhoto2Provider;

  private final Provider<IService.visitWidgets> visitWidgetsProvider;

  private final Provider<IService.shareShelf> shareShelfProvider;

  private final Provider<IService.createVisit> createVisitProvider;

  private final Provider<IService.getFile> getFileProvider;

  private final Provider<IService.CloseTask> closeTaskProvider;

  private final Provider<IService.getVisit> getVisitProvider;

  private final Provider<IService.getPhotoImage> getPhotoImageProvider;

  private final Provider<IService.getProducts> productsProvider;

  /**
   * The type keeps the spelling getPhotoRealogramm while this field, the setter
   * injectGetPhotoRealogram and the target field use getPhotoRealogram; a search on one spelling
   * misses the other.
   */
  private final Provider<IService.getPhotoRealogramm> getPhotoRealogramProvider;

  private final Provider<IService.getMetricsPlans> getMetricsPlansProvider;

  /**
   * Every parameter has a different Provider type argument, so the compiler rejects arguments
   * passed in the wrong order. No parameter is checked for null: a null provider is stored as is
   * and only fails with a NullPointerException when injectMembers calls get() on it.
   */
  public EldaTiaService_MembersInjector(Provider<IService.Auth> authProvider,
      Provider<IService.GetSettings> settingsProvider, Provider<IService.getStores> storesProvider,
      Provider<IService.CloseVisitLegacy> closeVisitLegacyProvider,
      Provider<IService.CloseVisit> closeVisitProvider,
      Provider<IService.GetSceneTypes> sceneTypesProvider,
      Provider<IService.saveAnswers> saveAnswersProvider,
      Provider<IService.saveScene> saveSceneProvider,
      Provider<IService.deleteScene> deleteSceneProvider,
      Provider<IService.deletePhoto> deletePhotoProvider,
      Provider<IService.getVisitMissReasonList> getVisitMissReasonListProvider,
      Provider<IService.saveVisitMissPosition> saveVisitMissPositionProvider,
      Provider<IService.getPlannedAssortment> getPlannedAssortmentProvider,
      Provider<IService.getPlans> getPlansProvider,
      Provider<IService.getProductGroup> getProductGroupProvider,
      Provider<IService.getTasks> getTasksProvider,
      Provider<IService.getPhotoResult> getPhotoResultProvider,
      Provider<IService.postPhoto> postPhoto2Provider,
      Provider<IService.visitWidgets> visitWidgetsProvider,
      Provider<IService.shareShelf> shareShelfProvider,
      Provider<IService.createVisit> createVisitProvider, Provider<IService.getFile> getFileProvider,
      Provider<IService.CloseTask> closeTaskProvider, Provider<IService.getVisit> getVisitProvider,
      Provider<IService.getPhotoImage> getPhotoImageProvider,
      Provider<IService.getProducts> productsProvider,
      Provider<IService.getPhotoRealogramm> getPhotoRealogramProvider,
      Provider<IService.getMetricsPlans> getMetricsPlansProvider) {
    // These are plain assignments with no get() calls, so building the injector creates no service
    // objects; that waits until injectMembers runs.
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
    this.storesProvider = storesProvider;
    this.closeVisitLegacyProvider = closeVisitLegacyProvider;
    this.closeVisitProvider = closeVisitProvider;
    this.sceneTypesProvider = sceneTypesProvider;
    this.saveAnswersProvider = saveAnswersProvider;
    this.saveSceneProvider = saveSceneProvider;
    this.deleteSceneProvider = deleteSceneProvider;
    this.deletePhotoProvider = deletePhotoProvider;
    this.getVisitMissReasonListProvider = getVisitMissReasonListProvider;
    this.saveVisitMissPositionProvider = saveVisitMissPositionProvider;
    this.getPlannedAssortmentProvider = getPlannedAssortmentProvider;
    this.getPlansProvider = getPlansProvider;
    this.getProductGroupProvider = getProductGroupProvider;
    this.getTasksProvider = getTasksProvider;
    this.getPhotoResultProvider = getPhotoResultProvider;
    this.postPhoto2Provider = postPhoto2Provider;
    this.visitWidgetsProvider = visitWidgetsProvider;
    this.shareShelfProvider = shareShelfProvider;
    this.createVisitProvider = createVisitProvider;
    this.getFileProvider = getFileProvider;
    this.closeTaskProvider = closeTaskProvider;
    this.getVisitProvider = getVisitProvider;
    this.getPhotoImageProvider = getPhotoImageProvider;
    this.productsProvider = productsProvider;
    this.getPhotoRealogramProvider = getPhotoRealogramProvider;
    this.getMetricsPlansProvider = getMetricsPlansProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector
   * interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<EldaTiaService> create(Provider<IService.Auth> authProvider,
      Provider<IService.GetSettings> settingsProvider, Provider<IService.getStores> storesProvider,
      Provider<IService.CloseVisitLegacy> closeVisitLegacyProvider,
      Provider<IService.CloseVisit> closeVisitProvider,
      Provider<IService.GetSceneTypes> sceneTypesProvider,
      Provider<IService.saveAnswers> saveAnswersProvider,
      Provider<IService.saveScene> saveSceneProvider,
      Provider<IService.deleteScene> deleteSceneProvider,
      Provider<IService.deletePhoto> deletePhotoProvider,
      Provider<IService.getVisitMissReasonList> getVisitMissReasonListProvider,
      Provider<IService.saveVisitMissPosition> saveVisitMissPositionProvider,
      Provider<IService.getPlannedAssortment> getPlannedAssortmentProvider,
      Provider<IService.getPlans> getPlansProvider,
      Provider<IService.getProductGroup> getProductGroupProvider,
      Provider<IService.getTasks> getTasksProvider,
      Provider<IService.getPhotoResult> getPhotoResultProvider,
      Provider<IService.postPhoto> postPhoto2Provider,
      Provider<IService.visitWidgets> visitWidgetsProvider,
      Provider<IService.shareShelf> shareShelfProvider,
      Provider<IService.createVisit> createVisitProvider, Provider<IService.getFile> getFileProvider,
      Provider<IService.CloseTask> closeTaskProvider, Provider<IService.getVisit> getVisitProvider,
      Provider<IService.getPhotoImage> getPhotoImageProvider,
      Provider<IService.getProducts> productsProvider,
      Provider<IService.getPhotoRealogramm> getPhotoRealogramProvider,
      Provider<IService.getMetricsPlans> getMetricsPlansProvider) {
    // Arguments are forwarded in the constructor's parameter order, one for one, which the
    // distinct types enforce.
    return new EldaTiaService_MembersInjector(authProvider, settingsProvider, storesProvider, closeVisitLegacyProvider, closeVisitProvider, sceneTypesProvider, saveAnswersProvider, saveSceneProvider, deleteSceneProvider, deletePhotoProvider, getVisitMissReasonListProvider, saveVisitMissPositionProvider, getPlannedAssortmentProvider, getPlansProvider, getProductGroupProvider, getTasksProvider, getPhotoResultProvider, postPhoto2Provider, visitWidgetsProvider, shareShelfProvider, createVisitProvider, getFileProvider, closeTaskProvider, getVisitProvider, getPhotoImageProvider, productsProvider, getPhotoRealogramProvider, getMetricsPlansProvider);
  }

  /**
   * Order matters only on failure: if a provider throws, the fields already set keep their new
   * values and every later field keeps whatever it held before, so the instance is left
   * half-filled. With a null instance, authProvider.get() still runs, then injectAuth throws a
   * NullPointerException when it writes to the instance.
   */
  @Override
  public void injectMembers(EldaTiaService instance) {
    // For example, if authProvider.get() returns service A, injectAuth stores A in instance.auth;
    // a second injectMembers call asks the provider again and overwrites the field with whatever
    // it returns then.
    injectAuth(instance, authProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectStores(instance, storesProvider.get());
    injectCloseVisitLegacy(instance, closeVisitLegacyProvider.get());
    injectCloseVisit(instance, closeVisitProvider.get());
    injectSceneTypes(instance, sceneTypesProvider.get());
    injectSaveAnswers(instance, saveAnswersProvider.get());
    injectSaveScene(instance, saveSceneProvider.get());
    injectDeleteScene(instance, deleteSceneProvider.get());
    injectDeletePhoto(instance, deletePhotoProvider.get());
    injectGetVisitMissReasonList(instance, getVisitMissReasonListProvider.get());
    injectSaveVisitMissPosition(instance, saveVisitMissPositionProvider.get());
    injectGetPlannedAssortment(instance, getPlannedAssortmentProvider.get());
    injectGetPlans(instance, getPlansProvider.get());
    injectGetProductGroup(instance, getProductGroupProvider.get());
    injectGetTasks(instance, getTasksProvider.get());
    injectGetPhotoResult(instance, getPhotoResultProvider.get());
    // The value from postPhoto2Provider goes to the field postPhoto2, not to a field named after
    // its type postPhoto.
    injectPostPhoto2(instance, postPhoto2Provider.get());
    injectVisitWidgets(instance, visitWidgetsProvider.get());
    injectShareShelf(instance, shareShelfProvider.get());
    injectCreateVisit(instance, createVisitProvider.get());
    injectGetFile(instance, getFileProvider.get());
    injectCloseTask(instance, closeTaskProvider.get());
    injectGetVisit(instance, getVisitProvider.get());
    injectGetPhotoImage(instance, getPhotoImageProvider.get());
    injectProducts(instance, productsProvider.get());
    // Here the doubled-m type getPhotoRealogramm lands in the single-m field getPhotoRealogram.
    injectGetPhotoRealogram(instance, getPhotoRealogramProvider.get());
    // This is the last call, so getMetricsPlansProvider is asked only after all 27 earlier fields
    // are set.
    injectGetMetricsPlans(instance, getMetricsPlansProvider.get());
  }

  /**
   * The static setters let a caller assign one field without a provider. They write EldaTiaService
   * fields directly, so those fields must not be private. Each call overwrites the previous value,
   * even with null.
   */
  public static void injectAuth(EldaTiaService instance, IService.Auth auth) {
    instance.auth = auth;
  }

  public static void injectSettings(EldaTiaService instance, IService.GetSettings settings) {
    instance.settings = settings;
  }

  public static void injectStores(EldaTiaService instance, IService.getStores stores) {
    instance.stores = stores;
  }

  public static void injectCloseVisitLegacy(EldaTiaService instance,
      IService.CloseVisitLegacy closeVisitLegacy) {
    // Writes only closeVisitLegacy; closeVisit is set separately by injectCloseVisit, so a caller
    // setting one by hand leaves the other unchanged.
    instance.closeVisitLegacy = closeVisitLegacy;
  }

  public static void injectCloseVisit(EldaTiaService instance, IService.CloseVisit closeVisit) {
    instance.closeVisit = closeVisit;
  }

  public static void injectSceneTypes(EldaTiaService instance, IService.GetSceneTypes sceneTypes) {
    instance.sceneTypes = sceneTypes;
  }

  public static void injectSaveAnswers(EldaTiaService instance, IService.saveAnswers saveAnswers) {
    instance.saveAnswers = saveAnswers;
  }

  public static void injectSaveScene(EldaTiaService instance, IService.saveScene saveScene) {
    instance.saveScene = saveScene;
  }

  public static void injectDeleteScene(EldaTiaService instance, IService.deleteScene deleteScene) {
    instance.deleteScene = deleteScene;
  }

  public static void injectDeletePhoto(EldaTiaService instance, IService.deletePhoto deletePhoto) {
    instance.deletePhoto = deletePhoto;
  }

  public static void injectGetVisitMissReasonList(EldaTiaService instance,
      IService.getVisitMissReasonList getVisitMissReasonList) {
    instance.getVisitMissReasonList = getVisitMissReasonList;
  }

  public static void injectSaveVisitMissPosition(EldaTiaService instance,
      IService.saveVisitMissPosition saveVisitMissPosition) {
    instance.saveVisitMissPosition = saveVisitMissPosition;
  }

  public static void injectGetPlannedAssortment(EldaTiaService instance,
      IService.getPlannedAssortment getPlannedAssortment) {
    instance.getPlannedAssortment = getPlannedAssortment;
  }

  public static void injectGetPlans(EldaTiaService instance, IService.getPlans getPlans) {
    instance.getPlans = getPlans;
  }

  public static void injectGetProductGroup(EldaTiaService instance,
      IService.getProductGroup getProductGroup) {
    instance.getProductGroup = getProductGroup;
  }

  public static void injectGetTasks(EldaTiaService instance, IService.getTasks getTasks) {
    instance.getTasks = getTasks;
  }

  public static void injectGetPhotoResult(EldaTiaService instance,
      IService.getPhotoResult getPhotoResult) {
    instance.getPhotoResult = getPhotoResult;
  }

  public static void injectPostPhoto2(EldaTiaService instance, IService.postPhoto postPhoto2) {
    // The target field is postPhoto2, so EldaTiaService must keep a non-private field with that
    // exact name and a type that accepts IService.postPhoto.
    instance.postPhoto2 = postPhoto2;
  }

  public static void injectVisitWidgets(EldaTiaService instance, IService.visitWidgets visitWidgets) {
    instance.visitWidgets = visitWidgets;
  }

  public static void injectShareShelf(EldaTiaService instance, IService.shareShelf shareShelf) {
    instance.shareShelf = shareShelf;
  }

  public static void injectCreateVisit(EldaTiaService instance, IService.createVisit createVisit) {
    instance.createVisit = createVisit;
  }

  public static void injectGetFile(EldaTiaService instance, IService.getFile getFile) {
    instance.getFile = getFile;
  }

  public static void injectCloseTask(EldaTiaService instance, IService.CloseTask closeTask) {
    instance.closeTask = closeTask;
  }

  public static void injectGetVisit(EldaTiaService instance, IService.getVisit getVisit) {
    instance.getVisit = getVisit;
  }

  public static void injectGetPhotoImage(EldaTiaService instance,
      IService.getPhotoImage getPhotoImage) {
    instance.getPhotoImage = getPhotoImage;
  }

  public static void injectProducts(EldaTiaService instance, IService.getProducts products) {
    instance.products = products;
  }

  public static void injectGetPhotoRealogram(EldaTiaService instance,
      IService.getPhotoRealogramm getPhotoRealogram) {
    // The target field must accept IService.getPhotoRealogramm even though its own name is spelled
    // getPhotoRealogram.
    instance.getPhotoRealogram = getPhotoRealogram;
  }

  public static void injectGetMetricsPlans(EldaTiaService instance,
      IService.getMetricsPlans getMetricsPlans) {
    // Like every setter here it does no null check, so passing null clears getMetricsPlans on the
    // instance.
    instance.getMetricsPlans = getMetricsPlans;
  }
}
