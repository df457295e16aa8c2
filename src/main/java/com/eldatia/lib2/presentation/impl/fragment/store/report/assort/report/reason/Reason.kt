/*
 * Contract for choosing why an item is missing: the view lists reasons and holds a comment, the
 * presenter attaches a file and returns the result via finish.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.reason

import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

class Reason {
    interface View : UIMvp.View {
        fun setReasons(data: List<MissReasons>)

        var comment: String
        val reason: MissReasons?

        fun finish(result: Serializable?)
    }

    interface Presenter : UIMvp.Presenter {
        fun onFile()
        fun onApply()
    }
}
