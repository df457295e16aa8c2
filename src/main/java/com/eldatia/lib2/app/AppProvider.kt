/*
 * Turns each requested API interface into a Retrofit implementation for dependency injection.
 * Every provider funnels into one of two private builders: portal, which points a plain client at
 * the app's baseEndpoint, or server, which points a client at the selected server's URL and
 * attaches the install id and stored token as identity. Both builders call AppApp.get() each time
 * they run, so the endpoint, server and token used are the ones current at injection, not at
 * module creation.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.api.services.online.IService
import com.eldatia.lib2.api.services.online.IServices
import com.eldatia.lib2.common.networking.client.DefaultRetrofitClient
import com.eldatia.lib2.common.networking.client.SimpleTokenIdentityProvider
import com.eldatia.lib2.common.networking.client.TokenIdentity
import com.eldatia.lib2.model.auth.result.AuthResult
import dagger.Module
import dagger.Provides

/**
 * Builds the Retrofit services that DaggerAppDagger injects into Services and EldaTiaService.
 * Nothing is scoped, so every injection builds new clients and reads the endpoint, the server and
 * the token again.
 */
@Module
class AppProvider {

    /**
     * The auth portal: the baseEndpoint preference (BASE_ENDPOINT, or BASE_ENDPOINT_DEV in dev
     * mode). Login and password go as headers of each call.
     */
    private fun <I : Any> portal(clazz: Class<I>): I =
        DefaultRetrofitClient.Builder(AppApp.get().baseEndpoint)
            .build()
            .apiFor(clazz)

    /**
     * The API server the user logged in to, with the install id and the auth token as headers.
     * Before the first auth there is no AuthResult yet, so no Authorization header is sent.
     */
    private fun <I : Any> server(clazz: Class<I>): I = AppApp.get().let { app ->
        DefaultRetrofitClient.Builder(app.server.server.url)
            .identityProvider(SimpleTokenIdentityProvider(
                TokenIdentity(app.installID, app.get(AuthResult::class.java)?.data?.token)))
            .build()
            .apiFor(clazz)
    }

    /**
     * The only provider that goes through portal, so the server list can be fetched before a
     * server is selected or any token exists; every other provider here uses server.
     */
    @Provides
    fun provideListServices(): IServices.ServicesGet = portal(IServices.ServicesGet::class.java)

    /**
     * Auth goes to the selected server rather than the portal, so AppApp.server has to hold the
     * URL to log in to before this is injected.
     */
    @Provides
    fun provideServiceAuth(): IService.Auth = server(IService.Auth::class.java)

    /**
     * The token is read once when this runs. A GetSettings injected before login gets a
     * TokenIdentity with a null token and keeps it. Only a later injection, after AuthResult is
     * stored, reads the token again.
     */
    @Provides
    fun provideServiceSettings(): IService.GetSettings = server(IService.GetSettings::class.java)

    @Provides
    fun provideServiceStores(): IService.getStores = server(IService.getStores::class.java)

    /**
     * CloseVisitLegacy and CloseVisit are separate interfaces built by the same server helper, so
     * they share base URL and headers; this module does not choose between them.
     */
    @Provides
    fun provideServiceCloseVisitLegacy(): IService.CloseVisitLegacy = server(IService.CloseVisitLegacy::class.java)

    @Provides
    fun provideServiceCloseVisit(): IService.CloseVisit = server(IService.CloseVisit::class.java)

    @Provides
    fun provideServiceSceneTypes(): IService.GetSceneTypes = server(IService.GetSceneTypes::class.java)

    @Provides
    fun provideServiceAnswers(): IService.saveAnswers = server(IService.saveAnswers::class.java)

    @Provides
    fun provideServiceSaveScene(): IService.saveScene = server(IService.saveScene::class.java)

    @Provides
    fun provideServiceDeleteScene(): IService.deleteScene = server(IService.deleteScene::class.java)

    @Provides
    fun provideServiceDeletePhoto(): IService.deletePhoto = server(IService.deletePhoto::class.java)

    @Provides
    fun provideServiceGetVisitMissReasonList(): IService.getVisitMissReasonList =
        server(IService.getVisitMissReasonList::class.java)

    @Provides
    fun providesaveVisitMissPosition(): IService.saveVisitMissPosition =
        server(IService.saveVisitMissPosition::class.java)

    @Provides
    fun provideServiceGetPlannedAssortment(): IService.getPlannedAssortment =
        server(IService.getPlannedAssortment::class.java)

    @Provides
    fun provideServiceGetPlans(): IService.getPlans = server(IService.getPlans::class.java)

    @Provides
    fun provideServiceGetProductGroup(): IService.getProductGroup = server(IService.getProductGroup::class.java)

    @Provides
    fun provideServiceTasks(): IService.getTasks = server(IService.getTasks::class.java)

    @Provides
    fun provideServiceGetPhotoResult(): IService.getPhotoResult = server(IService.getPhotoResult::class.java)

    @Provides
    fun provideServicePostPhoto(): IService.postPhoto = server(IService.postPhoto::class.java)

    @Provides
    fun provideServiceVisitWidgets(): IService.visitWidgets = server(IService.visitWidgets::class.java)

    @Provides
    fun provideServiceShareShelf(): IService.shareShelf = server(IService.shareShelf::class.java)

    @Provides
    fun provideCreateVisit(): IService.createVisit = server(IService.createVisit::class.java)

    /**
     * getFile also goes through server, so downloads carry the install id and token headers like
     * the other calls.
     */
    @Provides
    fun provideGetFile(): IService.getFile = server(IService.getFile::class.java)

    @Provides
    fun provideServiceCloseTask(): IService.CloseTask = server(IService.CloseTask::class.java)

    @Provides
    fun provideServiceGetVisit(): IService.getVisit = server(IService.getVisit::class.java)

    @Provides
    fun provideServiceGetPhotoImage(): IService.getPhotoImage = server(IService.getPhotoImage::class.java)

    @Provides
    fun provideServiceGetProducts(): IService.getProducts = server(IService.getProducts::class.java)

    @Provides
    fun provideServiceGetPhotoRealogramm(): IService.getPhotoRealogramm =
        server(IService.getPhotoRealogramm::class.java)

    /**
     * Like every server-built provider, this returns a freshly built client on each call;
     * injecting getMetricsPlans twice gives two separate clients with their own builders.
     */
    @Provides
    fun provideServiceGetMetricsPlans(): IService.getMetricsPlans = server(IService.getMetricsPlans::class.java)
}
