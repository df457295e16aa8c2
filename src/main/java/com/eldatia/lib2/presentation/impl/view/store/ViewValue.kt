/*
 * A labelled value view that switches between a data group and an empty placeholder. Its name and
 * data can come from XML attributes at inflation, or from setters later. setData and a complete
 * setValues call show the data group, while any null argument to setValues switches to the
 * placeholder.
 */
package com.eldatia.lib2.presentation.impl.view.store

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.eldatia.lib2.R
import kotlinx.android.synthetic.main.view_value.view.*
import kotlin.math.abs

class ViewValue @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :RelativeLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_value, this)
        val attrsArray = R.styleable.ViewValue
        // The typed array has to be recycled, which happens only after both attributes have been
        // read.
        val array = context!!.obtainStyledAttributes(attrs, attrsArray)
        // Missing attributes are ignored
        try {
            // getString returns null for an absent attribute, so the !! throws and the empty catch
            // skips the setter, leaving the layout's default text.
            val name = array.getString(R.styleable.ViewValue_name)!!
            setName(name)
        } catch (e: Throwable) {
        }
        try {
            val data = array.getString(R.styleable.ViewValue_data)!!
            setData(data)
        } catch (e: Throwable) {

        }
        array.recycle()
    }

    fun setName(v: String) {
        valueName.text = v
    }

    fun setData(v: String) {
        valueData.text = v
        showData()
    }

    fun setValues(vData: Int?, vDiff: Int?) {
        // Both numbers are required, and a single null hides the whole data group.
        if (vData == null || vDiff == null) {
            hideData()
            return
        }
        valueData.text = abs(vData).toString()
        valueDiff.text = abs(vDiff).toString()
        // A zero difference hides the badge. Otherwise a positive difference gets a red up arrow
        // and a negative one a blue down arrow, so -5 shows "5" with the down arrow.
        valueDiff.visibility = if (vDiff == 0) View.GONE else View.VISIBLE
        val arrow = when {
            vDiff > 0 -> R.drawable.arrow_up_red
            vDiff < 0 -> R.drawable.arrow_down_blue
            else -> 0
        }
        valueDiff.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
        showData()
    }

    fun hideData() {
        dataGroup.visibility = View.GONE
        dataEmpty.visibility = View.VISIBLE
    }

    private fun showData() {
        dataGroup.visibility = View.VISIBLE
        dataEmpty.visibility = View.GONE
    }
}
