/*
 * Pairs a device model string with a camera id in a mutable holder.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

class ModelWithUltraWideCamera (
        var model: String,
        var cameraId: Int
)
