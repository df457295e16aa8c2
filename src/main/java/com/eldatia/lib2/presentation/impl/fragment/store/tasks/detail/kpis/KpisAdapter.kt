/*
 * Lists KPIs for a task, preferring photo result KPIs over the task's own KPIs when results exist.
 * Each holder also gets the score method and store id, and row taps are published as string pairs
 * on onItem.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.kpis

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultKpis
import com.eldatia.lib2.model.v1.getTasks.entities.Kpis
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList

internal class KpisAdapter(
        var data: LinkedList<Kpis>?,
        private val resultKpis: List<PhotoResultKpis>?,
        val totalScoreMethod: Task.ScoreMethod,
        val storeId: Long
) : RecyclerView.Adapter<KpisHolder>() {

    var onItem = PublishSubject.create<Pair<String?, String?>>()

    /**
     * resultKpis wins: with 3 result KPIs and 5 task KPIs the count is 3; with both lists null
     * there are 0 rows.
     */
    override fun getItemCount(): Int =
            resultKpis?.size
                    ?: data?.size
                    ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KpisHolder =
            KpisHolder(parent)

    /**
     * Exactly one of kpi and resultKpi is non-null per row, matching the list chosen by
     * getItemCount; both-null lists never reach here.
     */
    override fun onBindViewHolder(holder: KpisHolder, position: Int) {
        holder.set(
                kpi =
                if ((resultKpis == null) && (data != null))
                    data!![position]
                else
                    null,
                resultKpi =
                if (resultKpis != null)
                    resultKpis[position]
                else
                    null,
                onItem = onItem,
                totalScoreMethod = totalScoreMethod,
                storeId = storeId
        )
    }

}
