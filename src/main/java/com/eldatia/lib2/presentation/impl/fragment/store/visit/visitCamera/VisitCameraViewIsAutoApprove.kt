package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.getSettings.etc.PhotoSettings

private object VisitCameraViewIsAutoApprove : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Missing photo settings count as not auto, since null never equals AUTO.
        return AppApp.get().settings.photo?.approvalMode == PhotoSettings.ApprovalMode.AUTO
    }
}
