/*
 * Derives planned and actual facing counts from an Achievement for the OSA report; for the actual
 * count, a positive scene type takes precedence over a positive scene group, else the overall
 * total is used.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.helper

import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.Achievement

/**
 * Returns 0 when no product group has this code with a positive value.
 */
fun getPlanFacing(fromAchievement: Achievement, productGroupCode: String?) =
    fromAchievement.product_group.find { it.code == productGroupCode && it.value > 0 }?.value ?: 0

fun getFactFacing(fromAchievement: Achievement, sceneTypeId: Int, sceneGroupId: Int) =
    when {
        // Sums facing_fact over the visit's stored scenes; a scene absent from the achievement
        // adds 0.
        sceneTypeId > 0 -> Scene.getByVisitId(fromAchievement.visit_id).sumBy {
            fromAchievement.scene.find { scene -> scene.scene_id == it.id }?.facing_fact ?: 0
        }
        sceneGroupId > 0 -> fromAchievement.scene_group.find { it.scene_group_id == sceneGroupId }?.facing_fact
            ?: 0
        else -> fromAchievement.facing_fact
    }
