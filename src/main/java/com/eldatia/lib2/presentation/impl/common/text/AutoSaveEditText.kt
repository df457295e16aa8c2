/*
 * Keeps an edit field's text in app preferences under the key from its XML name attribute, loading
 * it at construction and saving it when the view is detached from the window.
 */
package com.eldatia.lib2.presentation.impl.common.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

@Deprecated("Эта вьюха напрямую связана с хранилищем данных")
class AutoSaveEditText: AppCompatEditText {
	constructor(context: Context, attrs: AttributeSet): super(context, attrs) { init(attrs) }
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { init(attrs) }

	var name: String? = null

	private fun init(attrs: AttributeSet) {
		val ta = context.obtainStyledAttributes(attrs, R.styleable.AutoSaveEditText)
		try {
			name = ta.getString(R.styleable.AutoSaveEditText_name)
			// Without a name attribute no preference is read here or written in
			// onDetachedFromWindow.
			if (name != null) setText(AppApp.get().getPrefStr(name!!))
		} catch (e: Throwable) {  }
		ta.recycle()
	}

	override fun onDetachedFromWindow() {
		name?.let { AppApp.get().setPrefStr(it, text.toString()) }
		super.onDetachedFromWindow()
	}
}
