/*
 * Fragment where the user picks a missing-item reason from radio buttons, may type a comment and
 * attach a file, then applies. Reasons come from AppRepo and each button carries its MissReasons
 * in the tag; the reason getter reads it back. The apply button is enabled by either a checked
 * reason or non-empty comment text, and clicks are forwarded to ReasonPresenter, which also writes
 * the comment. Bottom wraps this fragment in a bottom sheet.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.reason

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppFragment
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.presentation.impl.common.text.AutoSaveEditText
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIBottomSheet
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment

class ReasonView : AppFragment<ReasonPresenter>(), Reason.View {

    override fun getLayout(): Int = R.layout.fragment_assortment_reason

    override fun getTitle(): Int? = R.string.fragment_assortment_lack_reason

    override fun setupView() {
        super.setupView()

        presenter = ReasonPresenter(this)

        val photoUploadEnabled = AppApp.get().settings.photoUploadEnabled()

        val attach: ImageView = view!!.findViewById(R.id.attach)
        // INVISIBLE rather than GONE keeps the icon's space in the layout when upload is disabled.
        attach.visibility = if (photoUploadEnabled) View.VISIBLE else View.INVISIBLE

        view!!.findViewById<Button>(R.id.apply).setOnClickListener {
            presenter?.onApply()
        }
        view!!.findViewById<ImageView>(R.id.attach).setOnClickListener {
            presenter?.onFile()
        }

        setReasons(AppRepo.missReasons.select())

        // Checking any reason enables apply, regardless of the comment.
        view!!.findViewById<RadioGroup>(R.id.list).setOnCheckedChangeListener { _, _ ->
            val button: Button = view!!.findViewById(R.id.apply)
            button.isEnabled = true
        }

        val text: AutoSaveEditText = view!!.findViewById(R.id.comment)
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val button: Button = view!!.findViewById(R.id.apply)
                // For example, clearing the text with no reason checked disables apply; one
                // character or a checked reason enables it.
                button.isEnabled = (s?.length ?: 0) > 0 || reason != null
            }
        })
    }

    override fun setReasons(reasons: List<MissReasons>) {
        for (missReason in reasons) {
            val button = RadioButton(context)
            view!!.findViewById<RadioGroup>(R.id.list).addView(button)
            button.text = missReason.title
            // The tag is how the reason getter maps the checked button back to its MissReasons.
            button.tag = missReason
        }
    }

    override var comment: String
        get() {
            return view!!
                    .findViewById<AutoSaveEditText>(R.id.comment).text.toString()
        }
        set(value) {
            // ReasonPresenter sets this to the attached file's name.
            view!!.findViewById<AutoSaveEditText>(R.id.comment).setText(value)
        }

    override val reason: MissReasons?
        get() {
            return try {
                val id = view!!
                        .findViewById<RadioGroup>(R.id.list).checkedRadioButtonId
                val button = view!!
                        .findViewById<RadioGroup>(R.id.list).findViewById<RadioButton>(id)
                // With nothing checked the id is -1, no button is found and the cast of null
                // throws, so the catch yields null.
                button.tag as MissReasons
            } catch (throwable: Throwable) {
                null
            }
        }

    class Bottom : UIBottomSheet() {
        override fun createFragment(): UIFragment {
            return ReasonView()
        }
    }
}
