package com.eldatia.lib2.presentation.support.tools

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object WindowTools {

    /**
     * Shows a message (isAsk false: one button) or a question (isAsk true: two buttons). The
     * subject emits true for the positive button, false for the negative one or when the dialog
     * is cancelled, and then completes.
     */
    fun showDialog(activity: Activity, title: String?, msg: String?, isAsk: Boolean,
                   positive: Int? = null, negative: Int? = null): Subject<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        val answer = { result: Boolean ->
            subject.onNext(result)
            subject.onComplete()
        }
        activity.runOnUiThread {
            val builder = AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton(positive ?: android.R.string.ok) { _, _ -> answer(true) }
                    .setOnCancelListener { answer(false) }
            if (title != null)
                builder.setTitle(title)
            if (isAsk)
                builder.setNegativeButton(negative ?: android.R.string.cancel) { _, _ -> answer(false) }
            builder.show()
        }
        return subject
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    fun getActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * Converts dp to pixels for the context's display: 2 dp at density 2.0 gives 4 px.
     */
    fun getDP(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun setColor(drawable: Drawable, color: Int) {
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Runs action after every change of the view's text.
     */
    fun addTextChangedListener(view: TextView, action: () -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { action() }
        })
    }

    fun hideSoftKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
