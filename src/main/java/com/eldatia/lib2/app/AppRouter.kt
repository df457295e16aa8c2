/*
 * Routes the app to its screens and dialogs on behalf of a UIActivity, building on IntentRoute.
 * Most methods follow one pattern: the argument object is handed to put, then start (or
 * startDialog) is called with the target view class, so the argument is supplied before the screen
 * is requested. Methods whose screen reports a value back return the Observable from start,
 * narrowed by a map with a cast to the expected type, while the rest ignore it. A few methods skip
 * this pattern and launch an external viewer with an Intent or call techSupportManager.
 */
package com.eldatia.lib2.app

import android.content.Intent
import android.net.Uri
import com.eldatia.lib2.app.support.techSupportManager
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissReason
import com.eldatia.lib2.presentation.impl.fragment.prefs.PrefsView
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.plans.Plans
import com.eldatia.lib2.presentation.impl.fragment.store.plans.PlansView
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReport
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReportView
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssort
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssortView
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item.Item
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item.ItemView
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.reason.ReasonView
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilterView
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSA
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSAView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypes
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetailView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetailError.ProductDetailErrorView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.Realogramm
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.RealogrammView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku.ReportPlanogrammSku
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku.ReportPlanogrammSkuView
import com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report.ReportShelfView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics.ReportSosMetrics
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics.ReportSosMetricsView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSos
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetail
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetailView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments.AttachmentDetail
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments.AttachmentDetailView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.VisitView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType.SceneType
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType.SceneTypeView
import com.eldatia.lib2.presentation.impl.fragment.trans.TransView
import com.eldatia.lib2.presentation.impl.view.file.FileArgs
import com.eldatia.lib2.presentation.impl.view.file.FileDialogOpen
import com.eldatia.lib2.presentation.impl.view.file.FileDialogSave
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.navigation.IntentRoute
import io.reactivex.Observable
import java.io.File
import java.util.Locale

@Deprecated("")
open class AppRouter(activity: UIActivity) : IntentRoute(activity) {
    /**
     * Same put-then-start sequence as the other routes, but the visit screen is the only one
     * started with the extra true argument.
     */
    public fun visit(argument: StoreItem.Argument) {
        put(argument)
        start(VisitView::class.java, true)
    }

    public fun plans(argument: Plans.Argument) {
        put(argument)
        start(PlansView::class.java)
    }

    public fun prefs() {
        start(PrefsView::class.java)
    }

    public fun trans() {
        start(TransView::class.java)
    }

    public fun storeReport(arg: StoreReport.Argument) {
        put(arg)
        start(StoreReportView::class.java)
    }

    public fun reportAssort(arg: ReportAssort.Argument) {
        put(arg)
        start(ReportAssortView::class.java)
    }

    /**
     * The filter screen is the first route here that hands a result back; the map casts each
     * emitted value, so anything other than a FilterDataResult fails the stream with a
     * ClassCastException rather than being skipped.
     */
    public fun reportFilter(arg: ReportFilter.Argument): Observable<ReportFilter.FilterDataResult> {
        put(arg)
        return start(ReportFilterView::class.java).map { it as ReportFilter.FilterDataResult }
    }

    public fun reportSelf(arg: ShareShelf) {
        put(arg)
        start(ReportShelfView::class.java)
    }

    public fun reportOSA(arg: ReportOSA.Argument) {
        put(arg)
        start(ReportOSAView::class.java)
    }

    public fun reportSos(arg: ReportSos.Argument) {
        put(arg)
        start(ReportSosView::class.java)
    }

    public fun reportSosMetrics(arg: ReportSosMetrics.Argument) {
        put(arg)
        start(ReportSosMetricsView::class.java)
    }

    public fun reportPlanogrammErrorTypes(arg: ReportPlanogrammErrorTypes.Argument) {
        put(arg)
        start(ReportPlanogrammErrorTypesView::class.java)
    }

    public fun reportPlanogrammSku(arg: ReportPlanogrammSku.Argument) {
        put(arg)
        start(ReportPlanogrammSkuView::class.java)
    }

    public fun relogramm(arg: Realogramm.RealogrammDataEntity) {
        put(arg)
        start(RealogrammView::class.java)
    }

    public fun assortmentItem(arg: Item.Argument) {
        put(arg)
        start(ItemView::class.java)
    }

    /**
     * Takes no argument, so nothing is put before start; the bottom view's result is cast to
     * MissReason in the same way.
     */
    public fun assortmentReason(): Observable<MissReason> {
        return start(ReasonView.Bottom::class.java).map { it as MissReason }
    }

    /**
     * Unlike the other routes this one uses startDialog, and each emitted value is cast to the
     * chosen SceneTypeItem.
     */
    public fun scenes(sceneTypes: SceneType.Argument): Observable<SceneTypeItem> {
        put(sceneTypes)
        return startDialog(SceneTypeView.Bottom::class.java).map { it as SceneTypeItem }
    }

    /**
     * The empty map turns every emission into Unit, so callers learn only that the screen emitted,
     * not what it returned.
     */
    public fun productDetail(productDetailEntity: ProductDetail.ProductDetailEntity): Observable<Unit> {
        put(productDetailEntity)
        return start(ProductDetailView.Bottom::class.java).map { }
    }

    /**
     * Identical to productDetail except for the target view, so both take the same entity type.
     */
    public fun productDetailError(productDetailEntity: ProductDetail.ProductDetailEntity): Observable<Unit> {
        put(productDetailEntity)
        return start(ProductDetailErrorView.Bottom::class.java).map { }
    }

    /**
     * Picks a link by comparing only the language part of the default locale with that of a
     * Russian locale, which is "ru". Region is ignored, so a default of ru_KZ takes the first link
     * while en_US or de_DE take the second. The Intent goes straight to the activity, without put
     * or start, so no result flows back.
     */
    public fun video() {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    if (Locale.getDefault().language == Locale("ru", "RU").language)
                        "https://youtu.be/bO3d3uPLa2I"
                    else
                        "https://youtu.be/P8YhKUx7ejc"
                )
            )
        )
    }

    /**
     * Uses the same language test as video and also opens the link through the activity directly.
     */
    public fun privacyPolicy() {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    if (Locale.getDefault().language == Locale("ru", "RU").language)
                        "https://vendor.example/privacy_policy"
                    else
                        "https://vendor.example/privacy_policy"
                )
            )
        )
    }

    /**
     * Wraps the extension in FileArgs before starting the save dialog, and the emitted value is
     * cast to File.
     */
    public fun saveFile(ext: String): Observable<File> {
        put(FileArgs(ext))
        return start(FileDialogSave::class.java).map { it as File }
    }

    /**
     * Mirrors saveFile with the open dialog, so both pass the extension the same way.
     */
    public fun openFile(ext: String): Observable<File> {
        put(FileArgs(ext))
        return start(FileDialogOpen::class.java).map { it as File }
    }

    /**
     * The task screen's result is cast to Boolean, and a non-Boolean emission fails the stream.
     */
    public fun taskDetail(argument: TaskDetail.Argument): Observable<Boolean> {
        put(argument)
        return start(TaskDetailView::class.java).map { it as Boolean }
    }

    /**
     * Follows the same Boolean-result pattern as taskDetail, only with the attachment argument and
     * view.
     */
    public fun attachmentDetail(argument: AttachmentDetail.Argument): Observable<Boolean> {
        put(argument)
        return start(AttachmentDetailView::class.java).map { it as Boolean }
    }

    /**
     * Does not go through IntentRoute at all; it calls techSupportManager and shows what it
     * returns.
     */
    public fun techSupport() {
        techSupportManager().show()
    }
}
