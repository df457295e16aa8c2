/*
 * Draws a realogram over a shelf photo and returns it as a Bitmap. It reads the assortment JSON
 * stored for the photo and loads the rotated image into a Mat, scaling it up to the stored width
 * and height when the photo is downloaded. It then draws two nested rectangles per assortment
 * item, coloured by item status. initRealogramParams must run on the final image before drawing,
 * because it sets the shared line thickness. The result is null when there is no stored
 * assortment, no rotated path, or an empty assortment list.
 */
package com.eldatia.lib2.ocv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import com.google.gson.Gson
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.postPhoto.Photo

import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc

class OcvRealogram(var context: Context) {
    private var fontScale: Double = 0.8
    /**
     * Set per image by initRealogramParams; used both as the rectangle line width and as the gap
     * between the inner and outer frames.
     */
    private var thikness: Int = 1
    private var fontFace = Imgproc.FONT_HERSHEY_PLAIN

    //Статусы Реалограмм
    val REALO_STATUS_RIGHT = 1
    /**
     * Compared against product_realo_status_id; the value 1 has no explicit branch and falls to
     * the green default.
     */
    val REALO_STATUS_VIRTUAL = 2
    val REALO_STATUS_WRONG = 3
    val REALO_STATUS_EXTRA = 4

    // Функция для получения ассортимента фото
    private fun getAssortmentFrom(photo: Photo): PhotoResultOldAssortment? {
        // Takes the first photoData row with a matching photoId and parses its assortment JSON;
        // returns null when no row matches.
        AppRepo.photoData.select("photoId", photo.photo_id).firstOrNull()?.let { photoData ->
            return Gson().fromJson(photoData.assortment, PhotoResultOldAssortment::class.java)
        } ?: return null
    }

    fun realogram(photo:Photo): Bitmap? {
        var bitmap: Bitmap? = null
        var photoAssortment = getAssortmentFrom(photo)
        if (photoAssortment != null && photo.pathRotated!=null) {
            var path = photo.pathRotated
            var img = path!!.toMat()
            // This flag does three things: it triggers the rescale, turns off the perspective
            // path, and selects the x01..y02 coordinate set.
            val isDownloaded = photo._downloadedState == "DOWNLOADED"
//           Если фотка скомприсована, масштабируем до оригинального размера
            if (isDownloaded && photo.height > 0 && photo.width > 0) {
                // The new Mat has photo.height rows and photo.width columns and the source type;
                // img is then replaced by a clone so that only one buffer stays alive.
                var dest = Mat(photo.height, photo.width, img.type())
                var sz = dest.size()
                Imgproc.resize(img, dest, sz, 0.0, 0.0, Imgproc.INTER_CUBIC)
                img.release()
                img = dest.clone()
                dest.release()
            }
            // Starts as an empty Mat so the release after the loop is valid even when no
            // perspective matrix is computed.
            var inverseMatrix = Mat()

            initRealogramParams(img)
            val assortment = photoAssortment.realogram_assortment
            if (assortment.isNotEmpty()) {
                var matrixPalletCoords = assortment.first() //первый = паллет
                // Perspective is assumed when x02 or y02 is positive, for example x02=0 with y02=0
                // gives false, while x02=-1 with y02=5 gives true.
                var probablyPerspective = !(matrixPalletCoords.x02 <= 0 && matrixPalletCoords.y02 <= 0) //Если по паллету найдены доп. координаты, значит нужно делать проверку на перспективу
                if (isDownloaded) probablyPerspective = false

                if (probablyPerspective){ //Если найдены доп. координаты, то ищем угол поворота и возвращаем матрицу
                    inverseMatrix = img.perspectiveMatrix()
                }
                for (asso in assortment) {//Рисуем прямоугольники по всем товарам
                    // x1..y2 are used only when the photo is neither in perspective nor
                    // downloaded; in every other case x01..y02 are read.
                    var x1 = if (!probablyPerspective && !isDownloaded) asso.x1 else asso.x01
                    var y1 = if (!probablyPerspective && !isDownloaded)  asso.y1 else asso.y01
                    var x2 = if (!probablyPerspective && !isDownloaded) asso.x2 else asso.x02
                    var y2 = if (!probablyPerspective && !isDownloaded) asso.y2 else asso.y02
                    // A zero-width box is widened by 50 on each side and a zero-height box by 100,
                    // so x1=x2=300 becomes 250..350. Negative results are then clamped, so x1=20
                    // goes to -30 and then to 0.
                    if (x1 == x2) {
                        x1 -= 50
                        x2 += 50
                    }
                    if (y1 == y2) {
                        y1 -= 100
                        y2 += 100
                    }

                    if (x1 < 0) x1 = 0
                    if (y1 < 0) y1 = 0
                    if (x2 < 0) x2 = 0
                    if (y2 < 0) y2 = 0
                    //Если  при прошлом проходе нашли угол поврота и на него повернули матрицу, то умножаем все координаты на обратную матрицу
                    if (probablyPerspective && inverseMatrix.cols() > 0 && inverseMatrix.rows() > 0) {
                        inverseMatrix.inverseCoords(x1, y1, x2, y2)?.let { coords ->
                            if (coords.size == 2) {
                                x1 = coords[0].x.toInt()
                                y1 = coords[0].y.toInt()
                                x2 = coords[1].x.toInt()
                                y2 = coords[1].y.toInt()
                            }
                        }
                    }
                    //Цвет рамки прямоугольника соответствует статусу товара
                    var scalar = when (asso.product_realo_status_id) {
                        REALO_STATUS_EXTRA -> Color.YELLOW
                        else -> if (asso.is_other == 1) Color.GRAY else Color.GREEN
                    }
                    Imgproc.rectangle(img, Point(x1.toDouble(), y1.toDouble()), Point(x2.toDouble(), y2.toDouble()), Scalar(Color.blue(scalar).toDouble(), Color.green(scalar).toDouble(), Color.red(scalar).toDouble(), 255.0), thikness, 0, 0)
                    //Окаймляющая рамка по статусу
                    scalar = when (asso.product_realo_status_id) {
                        REALO_STATUS_VIRTUAL -> Color.BLUE
                        REALO_STATUS_WRONG -> Color.RED
                        REALO_STATUS_EXTRA -> Color.YELLOW
                        else -> Color.GREEN //REALO_STATUS_RIGHT
                    }
                    Imgproc.rectangle(img, Point((x1-thikness).toDouble(), (y1-thikness).toDouble()), Point((x2+thikness).toDouble(), (y2+thikness).toDouble()), Scalar(Color.blue(scalar).toDouble(), Color.green(scalar).toDouble(), Color.red(scalar).toDouble(), 255.0), thikness, 0, 0)
                }
                // A Bitmap is produced only inside the non-empty branch; for an empty assortment
                // the image is released and null is returned.
                bitmap = img.toBitmap()
        }
            img.release()
            inverseMatrix.release()
        }
        return bitmap
    }

    /**
     * The larger side sets the scale: a 4000-pixel side gives fontScale 2.0 and thickness 2. A
     * 1200-pixel side gives 0.6, which is at most 0.8, so thickness 1 and fontScale 0.8 are used;
     * the cutoff is a 1600-pixel side.
     */
    private fun initRealogramParams(img:Mat){
        val imgWidth = img.cols().toLong()
        val imgHeight = img.rows().toLong()
        val imgMax = if (imgHeight>imgWidth) imgHeight else imgWidth
        thikness=2
        fontScale = (2*imgMax).toDouble()/4000
        if (fontScale <= 0.8) {
            thikness=1
            fontScale = 0.8
        }
        fontFace = Imgproc.FONT_HERSHEY_PLAIN
    }

}
