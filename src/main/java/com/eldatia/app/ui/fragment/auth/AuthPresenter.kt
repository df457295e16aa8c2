/*
 * Runs the login flow. getEntries saves the password and fetches the servers for the credentials,
 * setEntries either logs in at once or lists the choices, and getToken logs in and opens the main
 * screen. The isDoAuthOnServer flag blocks a second login while one is in flight. The other
 * handlers gate the login button and write the developer switches into the AppApp settings.
 */
package com.eldatia.app.ui.fragment.auth

import com.eldatia.app.R
import com.eldatia.app.app.App
import com.eldatia.app.app.AppRouter
import com.eldatia.lib2.api.app.NetworkManager
import com.eldatia.lib2.api.exceptions.AuthException
import com.eldatia.lib2.api.exceptions.NoInternetException
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.auth.service.Server
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import java.net.UnknownHostException
import java.util.Date

/**
 * checkData needs a user at least minUserLength long but a password strictly longer than
 * minPasswordLength, so a 5-character password keeps the button off and a 6-character one enables
 * it.
 */
private const val minUserLength = 1
private const val minPasswordLength = 5

class AuthPresenter(view: Auth.View): AppPresenter<Auth.View>(view), Auth.Presenter {

    private var isDoAuthOnServer: Boolean = false

    /**
     * The password is read from the view on each access, so it matches the current field text.
     */
    private val password get() = view.getPass()

    /**
     * Nothing happens when the interactor holds no password.
     */
    fun updatePassword() {
        interactor.password?.let {
            view.setPassword(it)
            view.makePasswordPrivate(true)
        }
    }

    override fun getEntries() {
        val user = view.getUser()
        val password = password

        // The password is saved before the request, so it is kept even if the network check or the
        // fetch fails.
        interactor.savePassword(password)

        AppApp.get().context?.let {
            execute({
                if (!NetworkManager.isNetworkAvailable(it)) throw NoInternetException()
                App.get().irLibV2.netServers(user, password)
            }, ::setEntries)
        }
    }

    private fun setEntries(servers: List<Server>) {
        view.clear()

        // With one server, login starts with no choice to make; with several, each entry's
        // listener calls getToken for its own server.
        when(servers.size) {
            0 -> view.say(R.string.f_service_empty)
            1 -> getToken(servers.first())
            else -> servers.forEach { s -> view.add(s.name) { getToken(s) }}
        }

        // next runs in every case, including after the empty-list message.
        view.next()
    }

    private fun getToken(server: Server) {
        // The flag is set here and cleared on success or in onServerError, so taps made while a
        // login is in flight are ignored.
        if (!isDoAuthOnServer) {
            isDoAuthOnServer = true

            val user = view.getUser()
            val password = password

            execute({
                App.get().irLibV2.netLogin(server, user, password)
            }, {
                isDoAuthOnServer = false
                AppRouter(view.uiActivity).main()
            }, ::onServerError)
        }
    }

    private var secretButtonCounter: Int = 0
    private var dateOfFirstClick: Long = 0
    private val secretButtonMax: Int = 5

    // Shows the developer settings after several quick taps
    override fun onSecretButtonClick() {
        // Timing starts at the first tap, and a tap more than 2000 ms after it resets the count to
        // 0 without counting itself. For example, taps at 0, 500, 900, 1300 and 1800 ms reach 5
        // and show the inputs.
        secretButtonCounter++

        if (secretButtonCounter == 1) dateOfFirstClick = Date().time
        else if (Date().time - dateOfFirstClick > 2000) secretButtonCounter = 0

        if (secretButtonCounter >= secretButtonMax) {
            secretButtonCounter = 0
            // The dev-server switch starts on when baseEndpoint equals the dev address that
            // onServerSwitched writes.
            view.showDevInputs(AppApp.get().baseEndpoint == "https://dev-auth.service.example/", AppApp.get().autoPhoto,
                AppApp.get().autoPhotoApprove, AppApp.get().isCameraApi1)
        }
    }

    override fun onServerSwitched(status: Boolean) {
        AppApp.get().baseEndpoint = if (status) "https://dev-auth.service.example/" else "https://auth.service.example/"
    }

    override fun onAutoPhotoSwitched(status: Boolean) {
        AppApp.get().autoPhoto = status
    }

    override fun onAutoPhotoApproveSwitched(status: Boolean) {
        AppApp.get().autoPhotoApprove = status
    }

    override fun onPasswordClick() {
        view.clearPassword()
        view.makePasswordPrivate(false)
    }

    override fun onCameraAliChange(status: Boolean) {
        AppApp.get().isCameraApi1 = status
    }

    override fun checkData(user: String, password: String) {
        if (user.length >= minUserLength && password.length > minPasswordLength) view.enableLoginButton()
        else view.decibelLoginButton()
    }

    /**
     * Only these three failures show a message; anything else is only logged through
     * AnalyticHelper.
     */
    override fun onError(e: Throwable) {
        when(e) {
            is AuthException -> view.showError(true, R.string.app_error_auth)
            is UnknownHostException -> view.showError(true, R.string.app_error_connection)
            is NoInternetException -> view.showError(true, R.string.app_error_offline)
            else -> AnalyticHelper().e("AuthPresenter.onError", e.message.toString())
        }
    }

    fun onServerError(e: Throwable) {
        // The flag is cleared first so that the user can try the login again after any failure.
        isDoAuthOnServer = false
        when(e) {
            is UnknownHostException -> view.say(R.string.app_error_connection)
            else -> AnalyticHelper().e("AuthPresenter.onServerError", e.message.toString())
        }
    }

}
