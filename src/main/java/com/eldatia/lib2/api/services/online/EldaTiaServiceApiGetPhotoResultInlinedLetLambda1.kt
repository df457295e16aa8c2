/*
 * A function object that, when invoked, asks the held service to load the product groups of the
 * held visit through apiGetProductGroup. It can be passed wherever a () -> Unit is expected, such
 * as executeApiRequest.
 */
package com.eldatia.lib2.api.services.online

import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.PhotoResult
import com.eldatia.lib2.model.v1.postPhoto.Photo

@Suppress("FunctionName", "LocalVariableName", "PropertyName")
internal class EldaTiaServiceApiGetPhotoResultInlinedLetLambda1(val visit: StoreVisit, val photo: Photo, val service: EldaTiaService, val result: PhotoResult) : Function0<Unit> {

    override fun invoke() {
        service.apiGetProductGroup(visit.id)
    }

}
