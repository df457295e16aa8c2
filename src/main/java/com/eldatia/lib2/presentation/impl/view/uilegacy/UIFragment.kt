/*
 * Base fragment that inflates the layout from getLayout(), then in onViewCreated runs setupView()
 * followed by onCreateFragment(this). It adds up the time between each onResume and onPause, and
 * onDestroy reports that total under a screen name. Dialogs, the wait indicator and finishing are
 * passed to the hosting UIActivity through uiActivity, so the host must be a UIActivity. finish()
 * climbs through parent fragments until a bottom sheet, a dialog or the activity takes the result.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.common.analytics.MetricHelper
import com.jakewharton.rxbinding.view.RxView
import com.trello.rxlifecycle3.components.support.RxFragment

import io.reactivex.subjects.Subject

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

@SuppressLint("Registered")
abstract class UIFragment : IFragment, RxFragment() {

    /**
     * Wall-clock millis at the latest onResume; onPause subtracts it, so each resume/pause pair
     * adds one visible interval.
     */
    protected var timeOfLastResume = 0L
    /**
     * Total visible milliseconds: resume at 1000, pause at 4000, resume at 10000, pause at 12000
     * gives 3000 + 2000 = 5000.
     */
    protected var timeCounter = 0L

    /**
     * Overriding this to false skips the spent-time report in onDestroy.
     */
    open val isNeedToSendMetrics = true

    /**
     * When non-blank, this wins over the title as the metric's screen name.
     */
    open fun getNameOfScreen(): String? = null

    protected abstract fun getLayout(): Int

    @StringRes
    open fun getTitle(): Int? = null

    val icon: Pair<Int, Int>?
        @DrawableRes
        get() = null

    override fun onResume() {
        timeOfLastResume = DateTime().millis
        super.onResume()
    }

    override fun onPause() {
        timeCounter += DateTime().millis - timeOfLastResume
        super.onPause()
    }


    /**
     * The configuration is copied before setLocale so the context's own configuration stays
     * unchanged; the derived context resolves strings for desiredLocale.
     */
    open fun getLocalizedResources(context: Context, desiredLocale: Locale?): Resources? {
        var conf = context.resources.configuration
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        if (isNeedToSendMetrics) {
            sendSpendTimeMetric()
        }
    }


    /**
     * The title is resolved with Russian-locale resources, then replaced by getNameOfScreen() if
     * that is non-blank. If both give blank or null, nothing is sent; a title plus name "Profile"
     * reports "Profile".
     */
    open fun sendSpendTimeMetric() {
        var nameOfScreen: String? = null
        val title = this.getTitle()
        if (title != null) {
            nameOfScreen = this.getLocalizedResources(requireContext(), Locale("ru", "RU"))?.getString(title)
        }
        if (!this.getNameOfScreen().isNullOrBlank()) {
            nameOfScreen = this.getNameOfScreen()
        }
        if (nameOfScreen == null || nameOfScreen.isBlank())
            return
        MetricHelper.userSpentOnFragment(nameOfScreen, timeCounter)
    }

    /**
     * The class's fully qualified name is the bundle key; with no arguments bundle the result is
     * null.
     */
    protected fun <T : Serializable> getArgument(type: Class<T>): T? {
        val bundle = this.arguments ?: return null
        return bundle.getSerializable(type.name) as T
    }

    /**
     * Throws if read while detached or when hosted by an activity of another type.
     */
    val uiActivity: UIActivity
        get() = activity as UIActivity

    fun setVisible(show: Boolean) {
        // INVISIBLE keeps the view's layout space; does nothing before the view exists.
        view?.apply { visibility = if (show) View.VISIBLE else View.INVISIBLE }
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayout(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs before onCreateFragment, so the view is prepared when the creation
        // callback fires.
        setupView()
        onCreateFragment(this)
    }

    @CallSuper
    open fun setupView() {
        // Runs on each view creation and, in UISwipe, on each pull-to-refresh; overrides must call
        // through.
        uiActivity.setActionBarState(false)
    }

    open fun addContent(@IdRes layout: Int, fragment: Fragment) {
        // The back-stack entry lets Back pop the child, with the same fade animations.
        childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(layout, fragment)
                .addToBackStack(null)
                .commit()
    }

    fun removeContent(fragment: Fragment) {
        // No back-stack entry, so Back does not restore the removed child.
        childFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
    }

    open fun err(t: Throwable): Subject<Boolean> {
        return uiActivity.err(t)
    }

    open fun say(t: Throwable): Subject<Boolean> {
        return uiActivity.say(t)
    }

    open fun say(@StringRes msg: String?): Subject<Boolean> {
        return uiActivity.say(msg)
    }

    open fun say(@StringRes msg: Int): Subject<Boolean> {
        return uiActivity.say(msg)
    }

    /**
     * With a negative variant this becomes a two-button question via ask; otherwise it is a
     * single-button message.
     */
    open fun say(@StringRes msg: String, @StringRes positiveVariant: Int, @StringRes negativeVariant: Int?): Subject<Boolean> {
        return if (negativeVariant != null)
            uiActivity.ask(msg, positiveVariant, negativeVariant)
        else
            uiActivity.say(msg, positiveVariant)
    }

    open fun ask(@StringRes msg: String?): Subject<Boolean> {
        return uiActivity.ask(msg)
    }

    open fun ask(@StringRes msg: Int): Subject<Boolean> {
        return uiActivity.ask(msg)
    }

    open fun waitStart(animate: Boolean) {
        uiActivity.waitStart(animate)
    }

    open fun waitStop() {
        uiActivity.waitStop()
    }

    /**
     * throttleFirst passes the first click of each window: taps at 0, 100 and 300 ms with 250 ms
     * let through 0 and 300. The action runs on the UI thread.
     */
    fun View.clicks(action: () -> Unit, millis: Long = 250) {
        RxView.clicks(this).throttleFirst(millis, TimeUnit.MILLISECONDS).subscribe { uiActivity.runOnUiThread(action) }
    }

    open fun finishP(result: Parcelable?) {
        if (result == null)
            uiActivity.finish()
        else
            uiActivity.finish(result)
    }

    /**
     * A parent that is none of the listed types matches no branch, and nothing happens.
     */
    open fun finish(result: Serializable?) {
        val parent = this.parentFragment
        when (parent) {
            null -> {
                if (result == null)
                    uiActivity.finish()
                else
                    uiActivity.finish(result)
            }
            is UIBottomSheet -> {
                // Throws if the activity's bottomResult is null; a null result dismisses the
                // parent without emitting.
                val subject = uiActivity.bottomResult!!
                if (result != null)
                    subject.onNext(result)
                parent.dismiss()
            }
            is UIDialogFragment -> {
                val subject = uiActivity.bottomResult!!
                if (result != null)
                    subject.onNext(result)
                parent.dismiss()
            }
            is UIFragment -> {
                parent.finish(result)
            }
        }
    }

    // Runs `from` in the background, showing the wait state until it succeeds or fails
    open fun <V> execute(from: () -> V,
                         to: (V) -> Unit,
                         e: (Throwable) -> Unit) {
        // doOnSubscribe shows the wait state before the work; success and error hide it. Disposal,
        // also caused by the lifecycle binding, hides it only while an activity is still attached.
        AppApp.get().execute(from)
                .doOnError { waitStop() }
                .doOnSuccess { waitStop() }
                .doOnSubscribe { waitStart(true) }
                .doOnDispose { if (activity != null) waitStop() }
                .compose(bindToLifecycle())
                .subscribe(to, e)
                .isDisposed
    }

}
