package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRouter
import com.eldatia.lib2.presentation.impl.common.coordinator.ExpandableCoordinatorLayout
import com.eldatia.lib2.presentation.navigation.IntentRoute
import com.eldatia.lib2.presentation.support.tools.WindowTools
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.io.Serializable

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout

/**
 * Базовый класс для окон приложения
 */
open class UIActivity : RxAppCompatActivity() {

    /**
     * Проверка перед возвратом назад: true - выполнить возврат
     */
    open var onBackCorrect : (() -> Boolean)? = null

    /**
     * Подписка
     */
    var disposable: Disposable? = null

    /**
     * Протяжка для ожидания результата сворачиваемой панели или диолога
     */
    var bottomResult: Subject<Serializable>? = null

    /**
     * Протяжка для ожидания результата какой-нибудь активити
     */
    var activityResult: Subject<Serializable>? = null

    /**
     * Шаблон экрана
     */
    protected val layout: Int
        get() = R.layout.activity

    private val back: Boolean?
        get() = IntentRoute.getBack(intent)

    open protected val nowInIntent: Boolean = false

    /**
     * Фрагмент, который нужно отрисовать в процессе создания активити
     */
    protected val fragment: UIFragment?
        get() = IntentRoute.getFragment(intent)

    /**
     * Верхняя панель
     */
    val appBar: AppBarLayout
        get() = findViewById(R.id.appbar) as AppBarLayout

    /**
     * Панель для кнопки назад и фильтров
     */
    val toolBar: Toolbar
        get() = findViewById(R.id.toolbar) as Toolbar

    /**
     * Левое выдвигающееся меню
     */
    val drawerNavigation: NavigationView
        get() = findViewById(R.id.navigation) as NavigationView

    /**
     * Корневой контейнер с выдвигающимся меню
     */
    val drawerLayout: DrawerLayout
        get() = findViewById(R.id.frame) as DrawerLayout

    /**
     * Если нажата кнопка назад
     */
    open var onBack: (() -> Unit)? = null

    /**
     * Если нажат фильтр
     */
    open var onFilter: (() -> Unit)? = null

    /**
     * Идентификаторы принимаемых обратно интентов
     */
    companion object {

        /**
         * These request codes tell onActivityResult which kind of result to unpack.
         */
        private var CODE_RESULT = 1
        private var CODE_URI = 2

        private var param = "param"
    }

    /**
     * Слушатель возвращаемого результата
     */
    private var onResultListener: OnResult? = null

    fun interface OnResult {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * При создании активити
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layout)

        // A recreated activity closes itself instead of restoring its state. The layout is set
        // first, so the window is never left empty while finishing.
        if (savedInstanceState != null) {
            finish()
            return
        }

        val f = fragment
        setContent(f)

        setupView()
    }

    /**
     * Установить заголовок
     * @param title [CharSequence]
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The title also goes to the collapsing toolbar, so the layout must contain
        // R.id.collapsing or the cast throws.
        val collapser = findViewById(R.id.collapsing) as CollapsingToolbarLayout
        collapser.title = title
    }

    /**
     * Функция настройки представления
     */
    open fun setupView() {
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Задать содержимое
     * @param fragment [UIFragment] вложение
     */
    fun setContent(fragment: UIFragment?) {
        if (fragment == null) {
            return
        }
        // The title is set before the fragment transaction is committed.
        val title = fragment.getTitle()
        if (title != null) {
            setTitle(title)
        }
        this@UIActivity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.contentContainer, fragment)
                .commit()
    }

    /**
     * Установить панель и показать кнопку вернуться назад
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // This throws if the launch Intent carries no back flag. Since setupView calls this, every
        // Intent that starts this activity must set it.
        showBackButton(back!!)
    }

    private fun showBackButton(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /**
     * Нажатие на пункт меню
     */
    @Suppress("OverridingDeprecatedMember")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow goes through onBackPressed, so the onBackCorrect and onBack handlers
            // apply to it as well.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Раскрыть панель
     * @param expended [Boolean] скрыть, или раскрыть
     */
    fun setActionBarState(expended: Boolean) {
        // Both the app bar and the coordinator must be present. If either is missing, a
        // NullPointerException is thrown.
        val appBar = findViewById(R.id.appbar) as AppBarLayout?
        if (appBar != null) {
            appBar.setExpanded(expended)

            val coordinator = findViewById(R.id.coordinator) as ExpandableCoordinatorLayout?
            if (coordinator != null)
                coordinator.expendable = expended
            else throw NullPointerException()
        } else throw NullPointerException()
    }

    private fun activity(): UIActivity {
        return this
    }

    /**
     * Диалог оповещения
     * @param msg [String]
     * @param answer [Int]? вариант ответа при утверждении
     */
    fun say(msg: String?, answer: Int? = null): Subject<Boolean> {
        return WindowTools.showDialog(activity(), null, msg, false, answer)
    }

    /**
     * Диалог вопроса
     * @param msg [String]
     */
    fun ask(msg: String?): Subject<Boolean> {
        return WindowTools.showDialog(activity(), null, msg, true)
    }

    /**
     * Диалог вопроса
     * @param msg [String]
     * @param positiveVariant [Int] текст при утверждении
     * @param negativeVariant [Int]? текст при отрицании
     */
    fun ask(msg: String, positiveVariant: Int, negativeVariant: Int? = null): Subject<Boolean> {
        return WindowTools.showDialog(activity(), null, msg, true, positiveVariant, negativeVariant)
    }

    /**
     * Диалог вопроса
     * @param mag [Int] вопрос
     */
    fun ask(mag: Int): Subject<Boolean> {
        return ask(getString(mag))
    }

    /**
     * Диалог оповещения
     * @param mag [Int] оповещение
     * @param answer [Int]? вариант ответа при утверждении
     */
    fun say(mag: Int, answer: Int? = null): Subject<Boolean> {
        return say(getString(mag), answer)
    }

    /**
     * Поймать ошибку и отобразить или залоггировать её иным образом
     */
    open fun err(t: Throwable): Subject<Boolean> {
        // The global error handler runs before the dialog is shown.
        AppApp.get().errorHandler.invoke(t)
        return say(t)
    }

    /**
     * Диалог оповещения
     * @param t [Throwable] ошибка и информацией
     */
    fun say(t: Throwable): Subject<Boolean> {
        // When the message is null, the dialog shows toString instead, so it never receives null.
        return say(t.message ?: t.toString())
    }

    /**
     * Диалог оповещения
     * @param t [Throwable]
     */
    fun onError(t: Throwable) {
        err(t)
    }

    /**
     * Показать ожидание
     * @param animate [Boolean] с анимацией
     */
    fun waitStart(animate: Boolean = true) {

    }

    /**
     * Убрать ожидание
     */
    fun waitStop() {

    }

    /**
     * Показать нижнюю панель и ждать её результата
     */
    fun show(bottomSheetDialogFragment: BottomSheetDialogFragment): Subject<Serializable> {
        bottomSheetDialogFragment.show(supportFragmentManager, bottomSheetDialogFragment.javaClass.simpleName)
        // Both show methods share bottomResult. Showing another sheet or dialog replaces the
        // subject, so earlier subscribers receive nothing more.
        bottomResult = PublishSubject.create()
        return bottomResult!!
    }

    /**
     * Показать диалог и ждать его результата
     */
    fun show(uiDialogFragment: UIDialogFragment): Subject<Serializable> {
        uiDialogFragment.show(supportFragmentManager, uiDialogFragment.javaClass.simpleName)
        bottomResult = PublishSubject.create()
        return bottomResult!!
    }

    /**
     * Запустить активити, чтобы её вернуло обратно
     * @param intent [Intent]
     */
    fun startActivityForResult(intent: Intent): Subject<Serializable> {
        // Both start methods share activityResult, so starting a second activity replaces the
        // first one's subject.
        startActivityForResult(intent, CODE_RESULT)
        activityResult = PublishSubject.create()
        return activityResult!!
    }

    /**
     * Запустить активити и получить обратно адрес
     * @param intent [Intent]
     */
    fun startActivityForUri(intent: Intent): Subject<Serializable> {
        startActivityForResult(intent, CODE_URI)
        activityResult = PublishSubject.create()
        return activityResult!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The listener sees every result, including other request codes and cancellations, before
        // the subject is handled.
        onResultListener?.onResult(requestCode, resultCode, data)

        // Only RESULT_OK with a pending subject emits a value. A cancelled or failed result emits
        // nothing.
        if (resultCode == Activity.RESULT_OK && activityResult != null) {
            if (requestCode == CODE_RESULT) {
                // The key matches the one finish(serializable) writes under.
                val serializableExtra = data?.getSerializableExtra(param)
                if (serializableExtra != null) {
                    activityResult!!.onNext(serializableExtra)
                }
            }

            if (requestCode == CODE_URI) {
                if (data?.data != null) {
                    // For CODE_URI the emitted value is the returned Uri as a String.
                    activityResult!!.onNext(data.data!!.toString())
                }
            }
        }
        // The subject is dropped after every result, even a cancel, and it is never completed.
        // Subscribers simply stop receiving.
        activityResult = null
    }

    /**
     * Завершить работу активити
     * @param serializable [Serializable] данные для возврата
     */
    fun finish(serializable: Serializable) {
        val intent = Intent()
        // The extra key must match the one onActivityResult reads for CODE_RESULT.
        intent.putExtra(param, serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Завершить работу активити
     * @param parcelable [Parcelable] данные для возврата
     */
    fun finish(parcelable: Parcelable) {
        val intent = Intent()
        intent.putExtra(param, parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Задать слушатель на возвращаемый результат
     * @param onResultListener [OnResult]
     */
    fun setOnResultListener(onResultListener: OnResult) {
        this.onResultListener = onResultListener
    }

    /**
     * При нажатии кнопки "Назад"
     */
    override fun onBackPressed() {
        // onBackCorrect takes priority over onBack, which replaces default navigation entirely. If
        // either handler throws, default back navigation runs anyway.
        try {
            if (onBackCorrect != null) {
                if (onBackCorrect!!.invoke())
                    super.onBackPressed()
            } else if (onBack != null) {
                onBack!!.invoke()
            } else {
                super.onBackPressed()
            }
        } catch (throwable: Throwable) {
            super.onBackPressed()
        }
    }

    /**
     * This bypasses onBackCorrect and onBack, so an onBack handler can call it to actually
     * navigate back.
     */
    fun onSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * При получении сообщения об ошибке синхронизации показываем диалог и по согласию переходим дальше
     */
    @Deprecated("\u043e\u0447\u0435\u043d\u044c \u043f\u043b\u043e\u0445\u043e\u0439 \u043a\u0430\u043d\u0430\u043b \u043a\u043e\u043c\u043c\u0443\u043d\u0438\u043a\u0430\u0446\u0438\u0438")
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) {
            val say = i.getIntExtra("sayMessage", 0)
            val stay = i.getBooleanExtra("stayMessage", false)

            // Only the sync_error string id opens a dialog, and all other values are ignored.
            // Confirming it runs AppRouter.trans.
            if (say == R.string.sync_error) {
                WindowTools.showDialog(this@UIActivity, null, this@UIActivity.getString(say), false).subscribe { result ->
                    if (result) AppRouter(this@UIActivity).trans()
                }.isDisposed
            }
        }
    }

    /**
     * При продолжении работы
     */
    override fun onResume() {
        super.onResume()

        // The receiver is registered here and unregistered in onPause, so only the resumed
        // activity handles these broadcasts. Keep the pair balanced, because unregistering a
        // receiver that is not registered throws.
        // From Android 13 the receiver is registered as not exported (targetSdk 34 requires the
        // flag); the app's own broadcasts still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, IntentFilter("sayAction"), Context.RECEIVER_NOT_EXPORTED)
        else
            registerReceiver(receiver, IntentFilter("sayAction"))
        // The lock check runs only in subclasses that return true. The dialog appears on every
        // resume while blocked, and dismissing it finishes the activity.
        if (checkIsUsualApp())
            if (AppApp.get().blockFromIntent) {
                activity().say(getString(R.string.app_is_locked)).subscribe { result ->
                    finish()
                }.isDisposed
            }
    }

    /**
     * При приостановке работы
     */
    override fun onPause() {
        unregisterReceiver(receiver)
        super.onPause()
    }

    /**
     * The default of false turns off the lock check in onResume.
     */
    open fun checkIsUsualApp(): Boolean {
        return false
    }

    /**
     * This hook is empty by default. IFragment.onCreateFragment calls it for fragments that have
     * no parent fragment.
     */
    open fun onCreateFragment(fragment: Fragment) {

    }
}
