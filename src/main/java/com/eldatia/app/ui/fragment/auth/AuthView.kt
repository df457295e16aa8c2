/*
 * Login screen view that hosts a pager fragment and a login fragment, sending user input to
 * AuthPresenter and showing the states the presenter pushes back. setupView creates the presenter.
 * After that, onCreateFragment sets up back navigation for the pager child and text, focus and
 * click listeners for the login child. Each edit of user or pass runs checkData again so the
 * presenter can re-check the credentials. Pressing login calls getEntries, and from then on later
 * edits clear the error state. showError and setControlColor use one colour scheme for the error
 * state and the normal state.
 */
package com.eldatia.app.ui.fragment.auth

import android.content.res.ColorStateList
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.eldatia.app.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.pager.UIFragmentPagerList
import com.eldatia.lib2.presentation.support.tools.WindowTools
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.fragment_auth.*

class AuthView : AppSwipe<AuthPresenter>(), Auth.View {

    // Set only when a child fragment implementing Auth.Pager is created, and next() reads it, so
    // calling next before that throws UninitializedPropertyAccessException.
    lateinit var pager: UIFragmentPagerList

    // Stops each login click from adding another pair of error-clearing text watchers. It is reset
    // to false whenever a login fragment is created, so the new views get their own watchers.
    private var errorWatchersAdded = false

    override fun getLayout(): Int = R.layout.fragment_auth
    override fun getTitle(): Int? = R.string.fragment_auth

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        uiActivity.appBar.visibility = View.GONE
        presenter = AuthPresenter(this)
    }

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)
        if (fragment is Auth.Pager) {
            pager = fragment as UIFragmentPagerList
            // On the first page (index 0), back closes the activity. On any later page it moves
            // the pager back one page, so page 2 goes to page 1.
            uiActivity.onBack = {
                if (fragment.getPage() == 0) {
                    uiActivity.finish()
                } else {
                    fragment.prev()
                }
            }
        }

        if (fragment is Auth.LoginFragment) {
            presenter?.updatePassword()
            errorWatchersAdded = false
            WindowTools.addTextChangedListener(user) {
                checkData()
            }
            WindowTools.addTextChangedListener(pass) {
                checkData()
            }
            checkData()
            // Calling true then false passes through both colour states and ends in the normal
            // one, with the error text cleared and hidden.
            showError(true)
            showError(false)

            secretButton.setOnClickListener {
                presenter?.onSecretButtonClick()
            }

            privacyPolicy.setOnClickListener {
                presenter?.router?.privacyPolicy()
            }

            login.setOnClickListener {
                presenter?.getEntries()
                // The text watchers are added only once, while the focus listeners below are
                // simply replaced on each click, since a view holds a single focus listener.
                if (!errorWatchersAdded) {
                    errorWatchersAdded = true
                    WindowTools.addTextChangedListener(user) { showError(false) }
                    WindowTools.addTextChangedListener(pass) { showError(false) }
                }
                user.setOnFocusChangeListener { _, _ -> showError(false) }
                pass.setOnFocusChangeListener { _, _ -> showError(false) }
            }
        }
    }

    private fun checkData() {
        presenter?.checkData(user.text.toString(), pass.text.toString())
    }

    // When private, the field no longer takes touch focus and hides the visibility toggle, so a
    // tap goes to onPasswordClick instead of opening the keyboard. Otherwise the toggle and normal
    // editing come back.
    override fun makePasswordPrivate(isPrivate: Boolean) {
        if (isPrivate) {

            pass_layout.endIconMode = TextInputLayout.END_ICON_NONE
            pass.isFocusableInTouchMode = false
            pass.setOnClickListener {
                presenter?.onPasswordClick()
            }
        } else {
            pass_layout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            pass.isFocusableInTouchMode = true
            pass.setOnClickListener(null)
        }

    }

    override fun getUser(): String = user.text.toString()

    override fun getPass(): String = pass.text.toString()

    override fun clear() {
        list.removeAllViews()
    }

    override fun add(text: String, onClick: () -> Unit) {
        // Inflated with list as parent only for layout params (attachToRoot false), then added
        // explicitly; clear() removes every such button.
        val button = LayoutInflater.from(context).inflate(R.layout.fragment_auth_action, list, false) as Button
        list.addView(button)
        button.setOnClickListener {
            onClick.invoke()
        }
        button.text = text
    }

    override fun enableLoginButton() {
        login.isEnabled = true
    }

    override fun decibelLoginButton() {
        login.isEnabled = false
    }

    override fun showDevInputs(
        currentDevServerStatus: Boolean,
        currentAutoPhotoStatus: Boolean,
        currentAutoPhotoApproveStatus: Boolean,
        isCamera1ApiOn: Boolean
    ) {
        // Each switch gets its value before its listener is set, so on a first call restoring the
        // state is not reported back to the presenter.
        devLayout.visibility = View.VISIBLE
        toDevSwitch.isChecked = currentDevServerStatus
        toDevSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onServerSwitched(isChecked)
        }
        toAutoPhoto.isChecked = currentAutoPhotoStatus
        toAutoPhoto.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onAutoPhotoSwitched(isChecked)
        }
        toAutoPhotoApprove.isChecked = currentAutoPhotoApproveStatus
        toAutoPhotoApprove.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onAutoPhotoApproveSwitched(isChecked)
        }
        cameraApi.isChecked = isCamera1ApiOn
        cameraApi.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onCameraAliChange(isChecked)
        }
    }

    override fun setPassword(password: String?) {
        pass.setText(password)
    }

    override fun clearPassword() {
        pass.setText("")
    }

    override fun next() {
        // The keyboard is hidden first, and the page change is posted 250 ms later on a Handler
        // tied to the calling thread's looper.
        WindowTools.hideSoftKeyboard(uiActivity)
        Handler().postDelayed({
            pager.next()
        }, 250)
    }

    // A single space as the error puts both layouts in the error state without showing text under
    // each field. The message appears in the shared error view only when resId is non-null.
    override fun showError(e: Boolean, resId: Int?) {
        if (e) {
            user_layout.error = " "
            pass_layout.error = " "
            resId?.also {
                error.text = getString(it)
            }
        } else {
            user_layout.error = ""
            pass_layout.error = ""
            error.text = ""
        }

        val color = ContextCompat.getColor(requireContext(), if (e) R.color.auth_red else R.color.white)
        val colorControll = ContextCompat.getColor(requireContext(), if (!e) R.color.auth_blue else R.color.auth_red)

        // setControlColor also sets the text colour, so the setTextColor calls after it decide the
        // final text colour: auth_red in error, white otherwise.
        setControlColor(user, colorControll)
        setControlColor(pass, colorControll)
        user.setTextColor(color)
        pass.setTextColor(color)
        error.visibility = if (e) View.VISIBLE else View.GONE
    }

    private fun setControlColor(view: AppCompatEditText, color: Int) {
        val colorStateList = ColorStateList.valueOf(color)
        view.setSupportBackgroundTintList(colorStateList)
        view.setTextColor(color)
    }

    override fun onResume() {
        super.onResume()
        AppApp.get().fromIntent = false
    }

    // Reports the throwable to the presenter and returns a BehaviorSubject that already holds
    // true, so any subscriber receives true as soon as it subscribes.
    override fun err(t: Throwable): Subject<Boolean> {
        val outcome = BehaviorSubject.create<Boolean>()
        presenter?.onError(t)
        outcome.onNext(true)
        return outcome
    }
}
