/*
 * Presenter that collects a missing-item reason, comment and optional file and hands them back as
 * one MissReason.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.reason

import android.app.Activity

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.common.permissions.getFileAccess
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissReason
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import java.io.File

class ReasonPresenter(view: Reason.View) : AppPresenter<Reason.View>(view), Reason.Presenter {

    /**
     * Set only after file access is granted and a file is picked; stays null otherwise and is
     * passed as is to MissReason.
     */
    var selectedFile: File? = null

    override fun onFile() {
        compositeDisposable += (view.uiActivity as Activity).getFileAccess()
                .subscribe {
                    if (it) {
                        compositeDisposable += router.openFile("")
                                .subscribe {
                                    selectedFile = it
                                    // The chosen file's name replaces whatever comment text was
                                    // typed.
                                    view.comment = it.name
                                }
                    }
                }
    }

    override fun onApply() {
        view.finish(MissReason(view.reason, view.comment, selectedFile))
    }
}
