package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.model.v1.postPhoto.Photo

/**
 * Holds the interactor and photo so that processing can run later.
 */
private class VisitCameraViewPost1(private val interactor: AppInteractor, private val photo: Photo) : Function0<Unit> {
    override fun invoke() {
        interactor.processPhoto(photo)
    }
}
