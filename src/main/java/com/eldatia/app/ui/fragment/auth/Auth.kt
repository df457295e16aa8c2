/*
 * Declares the login screen's contract: View lists the calls a presenter makes on the screen,
 * Presenter lists the events the screen reports, and Pager hosts two pages, login first and
 * service list second.
 */
package com.eldatia.app.ui.fragment.auth

import com.eldatia.app.R
import com.eldatia.lib2.presentation.impl.common.pager.UIFragmentPagerList
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.mvp.UIMvp
import java.util.LinkedList

class Auth {

    interface View: UIMvp.View {
        fun next()
        fun clear()
        fun clearPassword()
        fun makePasswordPrivate(isPrivate: Boolean)
        fun setPassword(password: String?)
        fun add(name: String, listener: () -> Unit)
        /**
         * The callers shown pass true together with a string resource for the message.
         */
        fun showError(e: Boolean, resId: Int? = null)
        fun showDevInputs(currentDevServerStatus: Boolean, currentAutoPhotoStatus: Boolean,
                          currentAutoPhotoApproveStatus: Boolean, isCamera1ApiOn: Boolean)
        fun enableLoginButton()
        fun decibelLoginButton()
        fun getUser(): String
        fun getPass(): String
    }

    interface Presenter: UIMvp.Presenter {
        fun getEntries()
        fun onSecretButtonClick()
        fun onServerSwitched(status: Boolean)
        fun onAutoPhotoSwitched(status: Boolean)
        fun onAutoPhotoApproveSwitched(status: Boolean)
        fun onPasswordClick()
        fun onCameraAliChange(status: Boolean)
        fun checkData(user: String, password: String)
    }

    class Pager: UIFragmentPagerList() {

        override fun setupView() {
            super.setupView()
            // The tab strip is hidden, so the two pages show no tab headers.
            tab.visibility = android.view.View.GONE
            pager.pageMargin = 40
        }

        /**
         * Each call builds a new list with new fragment instances, and the insertion order sets
         * the page order: login at index 0 and service at index 1.
         */
        override fun getPages(): LinkedList<UIFragment> {
            val list = LinkedList<UIFragment>()
            list.add(LoginFragment())
            list.add(ServiceFragment())
            return list
        }

    }

    class LoginFragment: UIFragment() {

        override fun getLayout(): Int = R.layout.fragment_login

    }

    class ServiceFragment: UIFragment() {

        override fun getLayout(): Int = R.layout.fragment_service

    }

}
