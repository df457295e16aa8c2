// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_task_item used by TasksListAdapter.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_task_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatia.lib2.R

val View.taskImageView get() = findViewById<ImageView>(R.id.taskImageView)
val View.taskNameTextView get() = findViewById<TextView>(R.id.taskNameTextView)
val View.taskDescriptionTextView get() = findViewById<TextView>(R.id.taskDescriptionTextView)
val View.taskPercentageTextView get() = findViewById<TextView>(R.id.taskPercentageTextView)
val View.taskScoreTextView get() = findViewById<TextView>(R.id.taskScoreTextView)
