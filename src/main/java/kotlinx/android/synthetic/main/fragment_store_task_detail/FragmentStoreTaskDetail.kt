// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_store_task_detail used by TaskDetailView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_store_task_detail

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

/**
 * Every access repeats findViewById on the fragment's view, and view!! throws while the fragment
 * has no view; an id absent from the layout gives null.
 */
val Fragment.taskTextView get() = view!!.findViewById<TextView>(R.id.taskTextView)
/**
 * View.taskImageView in view_task_item has the same name but a View receiver, so the receiver's
 * type decides which one applies.
 */
val Fragment.taskImageView get() = view!!.findViewById<ImageView>(R.id.taskImageView)
val Fragment.startShootingButton get() = view!!.findViewById<Button>(R.id.startShootingButton)
val Fragment.startVisitFromTaskButton get() = view!!.findViewById<Button>(R.id.startVisitFromTaskButton)
/**
 * All three lists have the EldaTiaRecyclerView type, so swapping their ids would still compile and
 * pass the typed lookup.
 */
val Fragment.attachmentsRecyclerView get() = view!!.findViewById<EldaTiaRecyclerView>(R.id.attachmentsRecyclerView)
val Fragment.questionsRecyclerView get() = view!!.findViewById<EldaTiaRecyclerView>(R.id.questionsRecyclerView)
val Fragment.scoreTextView get() = view!!.findViewById<TextView>(R.id.scoreTextView)
val Fragment.kpiHeaderLinearLayout get() = view!!.findViewById<LinearLayout>(R.id.kpiHeaderLinearLayout)
val Fragment.kpisRecyclerView get() = view!!.findViewById<EldaTiaRecyclerView>(R.id.kpisRecyclerView)
