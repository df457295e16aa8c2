/*
 * Builds the SKU list for one planogram error type of a visit and routes taps on its rows. On
 * construction it reads the visit's widget planogram data and stores its realogram and planogram
 * items. It then turns the matching metric error items into adapter nodes and hands them to the
 * view. Each node joins product data from AppRepo, shelf and facing text from the planogram item,
 * and realogram boxes colored by the photo's status map. onClick finds the tapped id in skuList,
 * which only initVisit assigns.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku

import android.graphics.Color

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.v1.realogram.PhotoRealogramm
import com.eldatia.lib2.model.v1.realogram.entities.StatusColorEntity
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoMetricErrorItem
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoPlanogramItem
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoRealoItems
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.Realogramm

import java.util.LinkedList

class ReportPlanogrammSkuPresenter(view: ReportPlanogrammSku.View) : AppPresenter<ReportPlanogrammSku.View>(view), ReportPlanogrammSku.Presenter {

    lateinit var skuList: LinkedList<ReportPlanogrammSkuAdapter.Companion.Node>

    private var planogramItems: List<WidgetPlanoPlanogramItem>? = null
    private var realoItems: List<WidgetPlanoRealoItems>? = null
    private lateinit var visitId: String

    /**
     * Any failure while loading, including a malformed color string, goes to onError instead of
     * escaping the constructor, and skuList then stays unassigned.
     */
    init {
        try {
            initVisit()
        } catch (e: Throwable) {
            onError(e)
        }
    }

    private fun initVisit() {
        visitId = view.argument.visitId
        // A null result leaves the view without data. realoItems and planogramItems are assigned
        // before getSku because it reads them.
        interactor.getWidgetPlanogramDataWithVisitId(visitId)?.let {
            realoItems = it.data?.realoItems
            planogramItems = it.data?.planogramItems
            skuList = getSku(it)
            view.set(skuList)
        }
    }

    private fun getSku(widgetData: WidgetData?): LinkedList<ReportPlanogrammSkuAdapter.Companion.Node> {
        val list: MutableList<ReportPlanogrammSkuAdapter.Companion.Node> = mutableListOf()
        // Only the first error group whose errorType equals the argument's errorTypeId is used,
        // and if none matches the list is empty. distinct drops error items equal to one already
        // seen.
        widgetData?.data?.metricErrors?.firstOrNull { it.errorType == view.argument.errorTypeId }?.errorItems?.distinct()?.forEach { errorItem ->
            val boxes = errorItem.faces?.let { faces ->
                realoItems?.filter { boxes ->
                    (boxes.faceRawId ?: boxes.faceId) in faces
                }
            }

            // Boxes are the realogram items whose faceRawId, or faceId when that is null, is in
            // the item's faces. For example, faces [3, 5] picks a box with a null faceRawId and
            // faceId 5. With boxes, the node takes the first box's photo id. Without them, a node
            // is made only if a planogram item with a non-null productId has the same product;
            // otherwise the error item is skipped.
            if (boxes != null && boxes.isNotEmpty()) {
                setupSku(list, boxes.first().photoId, planogramItems?.firstOrNull { it.productId == errorItem.productId }, boxes, errorItem)
            } else {
                planogramItems?.firstOrNull { it.productId == errorItem.productId }?.let { planogramm ->
                    planogramm.productId?.let {
                        setupSku(list, null, planogramm, null, errorItem)
                    }
                }
            }
        }

        // Each collected node is wrapped as a SkuNode before being returned as the linked list.
        return list.map { ReportPlanogrammSkuAdapter.Companion.SkuNode(it) }.let { LinkedList(it) }
    }

    private fun setupSku(
        list: MutableList<ReportPlanogrammSkuAdapter.Companion.Node>,
        photoId: String?,
        planogramm: WidgetPlanoPlanogramItem?,
        boxes: List<WidgetPlanoRealoItems>?,
        errorItem: WidgetPlanoMetricErrorItem
    ) {
        val productId = errorItem.productId
        val product = productId?.let { AppRepo.products.select("id", it) }?.firstOrNull()
        // Each present field becomes a label line. For example, address and shelfNumber set with
        // no position give two lines, each ending in a newline. A planogram item with all three
        // null yields an empty string, not null.
        val stock = planogramm?.let {
            (it.address?.let { "${getString(R.string.shelving)}: ${it}\n" }).orEmpty() +
                    (it.shelfNumber?.let { "${getString(R.string.shelf_number)}: $it\n" }).orEmpty() +
                    (it.onShelfPosition?.let { "${getString(R.string.position_on_shelf)}: $it" }).orEmpty()
        }
        val facing = planogramm?.let {
            (it.facesWidth?.let { "${getString(R.string.facing_by_width)}: $it\n" }).orEmpty() +
                    (it.facesHeight?.let { "${getString(R.string.facing_by_height)}: $it\n" }).orEmpty()
        }
        val photoData = photoId?.let { AppRepo.photoData.select("photoId", it)?.firstOrNull() }
        // The photo record stores its realogram as JSON, parsed here only to read its status color
        // map.
        val photoRealogramm: PhotoRealogramm? = photoData?.realogramm?.let { Gson().fromJson(it, PhotoRealogramm::class.java) }
        val statuses: List<StatusColorEntity>? = photoRealogramm?.statusMap
        // узнаем цвет у статуса
        boxes?.forEach {
            // Color.parseColor throws on a malformed color string. A box whose bySku status has no
            // entry in the map falls back to green.
            val color: Int = statuses?.firstOrNull { status -> status.status == it.status?.bySku }?.color?.let { color -> Color.parseColor(color) } ?: Color.GREEN
            // The color is set on the box objects themselves, which are the same objects held in
            // realoItems.
            it.color = color
        }

        list.add(
            ReportPlanogrammSkuAdapter.Companion.Node(
                productId,
                photoId,
                product?.brandName,
                product?.productName,
                errorItem.fact,
                errorItem.plan,
                stock,
                facing,
                product?.miniatureUrl,
                boxes
            )
        )
    }

    override fun onClick(id: String) {
        skuList.firstOrNull { it.id == id }?.let { sku ->
            val product: ProductDetail.ProductDetailEntity = ProductDetail.ProductDetailEntity(
                reason = view.argument.errorTypeName,
                productId = sku.id,
                productBrand = sku.name,
                productName = sku.subname,
                productPlan = sku.plan,
                productFacing = sku.facing,
                productUrl = sku.productUrl
            )
            // A non-null box list marks a node built from matched boxes. If its photo id is null,
            // the tap does nothing.
            val boxes = sku.realogrammBoxes
            if (boxes != null) {
                sku.photoId?.let {
                    router.relogramm(Realogramm.RealogrammDataEntity(photoId = it, productDetail = product, boxes = boxes))
                }
            } else {
                // The returned stream is subscribed with an empty handler, and its result is
                // ignored.
                router.productDetail(product)?.subscribe { }
            }
        }
    }
}
