/*
 * Fragment for the preferences screen that wires its buttons to the presenter and maps each
 * boolean setting onto a widget: three checkable views and a two-option radio group. It also shows
 * the app version and install ID, and copies the ID to the clipboard with a two-second
 * confirmation label.
 */
package com.eldatia.lib2.presentation.impl.fragment.prefs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.RadioButton

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppSwipe

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_prefs.*

class PrefsView
    : AppSwipe<PrefsPresenter>()
    , Prefs.View {

    override fun getLayout(): Int = R.layout.fragment_prefs

    override fun getTitle(): Int? = R.string.fragment_prefs

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        setHasOptionsMenu(true)
        // The presenter's init immediately pushes saved values into the widgets, so it must be
        // created once the layout's views are reachable.
        presenter = PrefsPresenter(this)

        version.text = getVersion()
        version.setOnClickListener { presenter?.router?.trans() }
        export.setOnClickListener { presenter?.export() }
        apply.setOnClickListener { presenter?.apply() }
        installIdText.setOnClickListener { presenter?.copyToClipboard(installIdText.text) }
    }

    // Produces text such as "1.2 (12)" from the version name and code.
    private fun getVersion(): String =
        AppApp.get().versionName + " (" + AppApp.get().versionCode + ")"

    override var grid: Boolean
        get() = gridView.isChecked
        set(value) {
            gridView.isChecked = value
        }

    // True only when the checked radio button is the group's first child; any other position reads
    // as false.
    override var memory: Boolean
        get() = memoryView
                .findViewById<RadioButton>(memoryView.checkedRadioButtonId)
                .let { memoryView.indexOfChild(it) } == 0
        set(value) {
            // Relies on the group's first two children being the true and false options, in that
            // order.
            memoryView.check(memoryView
                    .getChildAt(
                            if (value) 0 else 1
                    )
                    .id
            )
        }

    override var brightness: Boolean
        get() = brightnessView.isChecked
        set(value) {
            brightnessView.isChecked = value
        }

    override var messages: Boolean
        get() = messagesView.isChecked
        set(value) {
            messagesView.isChecked = value
        }

    override fun setInstallID(installId: String) {
        installIdText.text = installId
    }

    override fun toClipboard(label: String, text: CharSequence) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    override fun showCopiedText() {
        // Shows the label when the timer starts and hides it two seconds later on the main thread.
        Completable
                .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnSubscribe { copyTextView.visibility = View.VISIBLE }
                .subscribe { copyTextView.visibility = View.GONE }
                .isDisposed
    }
}
