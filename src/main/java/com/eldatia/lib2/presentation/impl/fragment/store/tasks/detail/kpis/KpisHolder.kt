/*
 * Binds one KPI row of a task detail list, merging a photo-result KPI with a task KPI so that
 * result values win wherever both exist. `set` resolves the row's id, type, name and plan, and
 * shows an arrow only for metric types in an allowed list. It then fills the fact and percentage
 * texts through one of two private helpers, chosen by whether the metric is a planogram. The score
 * method decides which percentage field is shown, and a click emits the metric type and id to the
 * caller's subject.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.kpis

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultKpis
import com.eldatia.lib2.model.v1.getTasks.entities.Kpis
import com.eldatia.lib2.model.v1.getTasks.entities.Task.ScoreMethod
import com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaFacing
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaOnShelf
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaSku
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportPlanogramm
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportSos
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.taskValueColor

import io.reactivex.subjects.PublishSubject

import kotlin.math.roundToInt

/**
 * The item layout is inflated without attaching to the parent, leaving attachment to the
 * RecyclerView.
 */
class KpisHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
  LayoutInflater.from(viewGroup.context)
    .inflate(R.layout.view_task_kpi_item, viewGroup, false)
) {

  @SuppressLint("SetTextI18n")
  fun set(
    kpi: Kpis?,
    resultKpi: PhotoResultKpis?,
    onItem: PublishSubject<Pair<String?, String?>>,
    totalScoreMethod: ScoreMethod,
    storeId: Long
  ) {
    // Both metricId and kpiId take the result KPI's id first, then the task KPI's.
    val metricId = resultKpi?.id ?: kpi?.id
    val metricType = resultKpi?.metricType ?: kpi?.metricType
    val kpiId = resultKpi?.id ?: kpi?.id

    // A plan of 0.0 counts as missing; for example, a null result plan with a task plan of 0.0
    // triggers the stored-plan lookup below.
    val planValue = resultKpi?.planValue ?: kpi?.planValue ?: 0.0
    // Without a plan value, fall back to the plan stored for this metric and store
    val plan = if (planValue == 0.0 && metricId != null) {
      val task = MetricsPlan.getWithMetricIdAndStoreId(metricId.toLong(), storeId)
      // With no stored plan for this metric and store, the plan stays 0.0.
      task?.plan ?: 0.0
    } else {
      planValue
    }

    val visible = View.VISIBLE
    // Visibility is set on every bind so a recycled view never keeps an earlier state.
    itemView.visibility = visible

    itemView.findViewById<TextView>(R.id.kpiNameTextView).text = resultKpi?.name ?: kpi?.name ?: "-"
    // The plan shows as a rounded whole number, so 12.5 displays as 13.
    itemView.findViewById<TextView>(R.id.kpiPlanValueTextView).text = plan.roundToInt().toString()

    val allowedTaskList = arrayListOf(
      reportOsaSku,
      reportOsaFacing,
      reportOsaOnShelf,
      reportPlanogramm
    )

    // SOS metrics join the allowed list only when the legacy SOS setting is off.
    if (!AppApp.get().settings.legacyApi.sos) {
      allowedTaskList.add(reportSos)
    }
    itemView.findViewById<ImageView>(R.id.kpisArrowImageView).visibility = if(allowedTaskList.contains(metricType)) View.VISIBLE else View.GONE

    if (metricType == reportPlanogramm) {
      // AVD reads percentageAverage and WAVG reads percentage, with a missing result giving 0.0.
      val planogrammFact = when (totalScoreMethod) {
        ScoreMethod.AVD -> resultKpi?.percentageAverage ?: 0.0
        ScoreMethod.WAVG -> resultKpi?.percentage ?: 0.0
      }
      // The planogram colouring receives the raw plan value, not the store-plan fallback shown in
      // the plan text.
      setupPlanogrammValues(planogrammFact, resultKpi?.factValue ?: 0.0, resultKpi?.planValue ?: kpi?.planValue ?: 0.0
      )
    } else {
      val percentsKpi = when (totalScoreMethod) {
        ScoreMethod.AVD -> resultKpi?.percentageAverage
        ScoreMethod.WAVG -> resultKpi?.percentage
      }
      setupValues(percentsKpi ?: 0.0, resultKpi?.factValue ?: 0.0)
    }

    // The listener is replaced on each bind and emits the type and id captured at that bind.
    itemView.setOnClickListener { onItem.onNext(Pair(metricType, kpiId)) }
  }

  /**
   * The percentage is a fraction, so 0.845 displays as 85, and both texts get the colour derived
   * from it.
   */
  private fun setupValues(percentage: Double, factValue: Double) {
    itemView.findViewById<TextView>(R.id.kpiFactValueTextView).text =
      factValue.roundToInt().toString()
    itemView.findViewById<TextView>(R.id.kpiPercentageValueTextView).text =
      (100 * percentage).roundToInt().toString()
    itemView.findViewById<TextView>(R.id.kpiFactValueTextView).setTextColor(
      taskValueColor(itemView.context, percentage)
    )
    itemView.findViewById<TextView>(R.id.kpiPercentageValueTextView).setTextColor(
      taskValueColor(itemView.context, percentage)
    )
  }

  /**
   * The fact text is coloured by comparing plan with fact, while the percentage text is coloured
   * by the percentage alone.
   */
  private fun setupPlanogrammValues(percentage: Double, factValue: Double, planValue : Double) {
    itemView.findViewById<TextView>(R.id.kpiFactValueTextView).text =
      factValue.roundToInt().toString()
    itemView.findViewById<TextView>(R.id.kpiPercentageValueTextView).text =
      (100 * percentage).roundToInt().toString()
    itemView.findViewById<TextView>(R.id.kpiFactValueTextView).setTextColor(
      taskValueColor(itemView.context, planValue, factValue)
    )
    itemView.findViewById<TextView>(R.id.kpiPercentageValueTextView).setTextColor(
      taskValueColor(itemView.context, percentage)
    )
  }
}
