/*
 * Lets a single class play many unrelated roles: an integer kind records which role the instance
 * has, and the untyped target holds the object that role works on. Each constructor fixes kind and
 * builds or stores the target. Each interface method casts target to the type its role expects, so
 * a method called on an instance built for another role fails with ClassCastException. The roles
 * include wrapping and building ContentInfo, soft-keyboard control, reader and PDF menu callbacks,
 * a PDF brightness slider listener, timing-log submission, a config-activation continuation, asset
 * file cleanup and provider chaining.
 */
package androidx.core.view

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.concurrent.futures.a_2
import androidx.fragment.app.FragmentManager
import androidx.room.T_2

import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.google.android.gms.internal.mlkit_language_id_common.s2_2
import com.google.android.gms.internal.mlkit_translate.F5_2
import com.google.android.gms.internal.mlkit_translate.G5_2
import com.google.android.gms.internal.mlkit_translate.G7
import com.google.android.gms.internal.mlkit_translate.f8
import com.google.android.gms.internal.mlkit_translate.k8
import com.google.android.gms.internal.mlkit_translate.o8
import com.google.android.gms.internal.mlkit_translate.p8
import com.google.android.gms.internal.mlkit_translate.q_2
import com.google.android.gms.internal.mlkit_translate.r_2
import com.google.android.gms.internal.mlkit_translate.s7
import com.google.android.gms.internal.mlkit_translate.z8
import com.google.android.play.core.assetpacks.o_2
import com.google.android.play.core.assetpacks.u_2
import com.google.mlkit.common.sdkinternal.MLTaskExecutor
import com.google.mlkit.common.sdkinternal.SharedPrefManager
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.modules.book.fragment.PdfSettingDialog
import com.galletia.zsread.modules.book.fragment.ReadProgressDialog
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.call.ILayoutCallback
import com.galletia.zsread.modules.book.wrap.call.IMenuCallback
import com.galletia.zsread.widget.seeker.OnReadSeekListener
import com.galletia.zsread.widget.seeker.ReadSeekBar

import compat.ContentInfoHelper
import app.pdf.crop.PdfCropDialog
import emoji.EditTextWatcher
import emoji.EditableFactory
import androidx.emoji2.viewsintegration.EmojiTextViewHelper as TextViewHelper
import holder.ContextHolder
import inject.CachingProvider
import inject.InstanceProvider
import inject.Provider
import debuglog.DebugLogger as Logger
import maps.MapBuilder
import app.reader.menu.MenuHideCallback
import app.reader.menu.ReadMenuOverlay
import stats.TimingStats
import support.EditTextHelper
import support.LogEvent
import com.google.android.gms.tasks.Task as PendingResult
import com.google.android.gms.tasks.SuccessContinuation as ResultMapper
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener

import java.io.File
import java.io.IOException
import java.nio.file.attribute.FileAttribute
import java.util.Collections

class c_2 : d_2, f_2, Provider<Any?>, r_2, ResultMapper<Any?, Any?>, SuccessListener<Any?>, ILayoutCallback, IMenuCallback, OnReadSeekListener {

    /**
     * Selects the role; get(), b() and toString() branch on it explicitly, while the other methods
     * rely on it only through the casts of target.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the role's working object, whose type depends on the constructor that ran; being a
     * public var, it can also be replaced from outside after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Wraps a finished ContentInfo, which d, e, f, getSource and toString read.
     */
    constructor(info: ContentInfo) {
        this.kind = 1
        this.target = info
    }

    /**
     * Starts a builder for the clip and source; setExtras, a and g then change it, and build turns
     * it into a ContentInfo.
     */
    constructor(data: ClipData, source: Int) {
        this.kind = 0
        val builder: ContentInfo.Builder = ContentInfoHelper.createContentInfoBuilder(data, source)
        this.target = builder
    }

    /**
     * Hooks a watcher to the edit text and installs one EditableFactory shared by every edit text
     * set up this way.
     */
    constructor(editText: EditText) {
        this.kind = 6
        val helper = EditTextHelper()
        helper.editText = editText
        val watcher = EditTextWatcher(editText)
        helper.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking: the outer test avoids taking the lock once the factory exists,
        // and the inner test stops two threads that both saw null from each creating a factory.
        if (EditableFactory.instance == null) {
            synchronized(EditableFactory.lock) {
                if (EditableFactory.instance == null) {
                    val factory = EditableFactory()
                    try {
                        // Passing false loads the class without running its static initializers.
                        EditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EditableFactory::class.java.classLoader
                        )
                    } catch (t: Throwable) {
                        // The watcher class stays unset when it cannot be loaded.
                    }
                    EditableFactory.instance = factory
                }
            }
        }
        // Runs even when the factory already existed, so every edit text gets the shared instance.
        editText.setEditableFactory(EditableFactory.instance)
        this.target = helper
    }

    constructor(view: TextView) {
        this.kind = 7
        val helper = TextViewHelper(view)
        this.target = helper
    }

    /**
     * Kind 20 builds the p8 that submitConfigRequest later sends events through; any other kind
     * wraps the context in a ContextHolder, whose value get() returns for kinds other than 5 and
     * 24.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                val logger = p8(
                    context,
                    SharedPrefManager(context),
                    o8(context, k8.a("shared-installation-id").a()),
                    "shared-installation-id"
                )
                this.target = logger
            }
            else -> {
                val holder = ContextHolder(context, 3)
                this.target = holder
            }
        }
    }

    constructor() {
        this.kind = 4
        // Handler.createAsync marks posted messages asynchronous, so synchronization barriers on
        // the main looper do not hold them back.
        this.target = Handler.createAsync(Looper.getMainLooper())
    }

    /**
     * Leaves target null until it is assigned through the public field.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(builder: MapBuilder) {
        this.kind = 11
        // The HashMap constructor copies the entries, so later changes to the builder's map do not
        // show through the unmodifiable view.
        this.target = Collections.unmodifiableMap(HashMap(builder.entries))
    }

    /**
     * Used when the caller already has the target, such as the reader activities, the PDF setting
     * dialog, the provider delegate for kind 5 or the failure cause read by b().
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(view: View) {
        this.kind = 3
        // On API 30 and above the target is an E_2 built from the view; below that it is a nested
        // instance of kind 2 whose target is the view itself, so hide and show work on that nested
        // instance.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = E_2(view, 2)
            controller.c = view
            this.target = controller
        } else {
            this.target = c_2(view, 2)
        }
    }

    override fun d(): ContentInfo {
        return target as ContentInfo
    }

    override fun e(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun f(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun a(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun g(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun build(): g_2 {
        // Wraps the built ContentInfo in a new kind-1 instance, so the result answers d, e, f and
        // getSource.
        return g_2(c_2((target as ContentInfo.Builder).build()))
    }

    /**
     * Needs target to be a View; hides the keyboard for that view's window, and does nothing when
     * target is null.
     */
    fun hide() {
        val targetView: View? = this.target as View?
        if (targetView != null) {
            val inputMethodManager =
                targetView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(targetView.windowToken, 0)
        }
    }

    /**
     * A view that is neither a text editor nor in edit mode hands the keyboard to whatever already
     * holds focus in its root; an editor requests focus itself. When nothing is focused, the
     * root's content view is used instead.
     */
    fun show() {
        val targetView: View? = this.target as View?
        if (targetView != null) {

            val viewToUse = if (!targetView.isInEditMode() && !targetView.onCheckIsTextEditor()) {
                targetView.rootView.findFocus()
            } else {
                targetView.requestFocus()
                targetView
            }

            val rootView = viewToUse ?: targetView.rootView.findViewById<View>(android.R.id.content)
            // The request is skipped when the chosen view's window lacks focus, and posting it
            // runs it after the current message, once the focus request above has been handled.
            if (rootView != null && rootView.hasWindowFocus()) {
                rootView.post(Runnable {
                    val imm = rootView.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(rootView, InputMethodManager.SHOW_IMPLICIT)
                })
            }
        }
    }

    /**
     * No-op callbacks this role does not act on.
     */
    override fun restoreSettingDialog() {
    }

    override fun switchMarkStatus() {
    }

    override fun openBookSearch(keyword: String?) {
    }

    /**
     * Reader callbacks for this role need target to be a ViewBookActivity.
     */
    override fun requestTranslate(source: String) {
        (target as ViewBookActivity).requestAiTranslation(source)
    }

    override fun requestDicContent(source: String) {
        (target as ViewBookActivity).openAiDictionary(source)
    }

    override fun postNextChapter() {
        (target as ViewBookActivity).viewModel.nextChapter()
    }

    override fun postPrevChapter() {
        (target as ViewBookActivity).viewModel.prevChapter()
    }

    override fun onBottomDialogCover(cover: Boolean) {
    }

    override fun onMenuVisibleChanged() {
        (target as ViewBookActivity).refreshSystemBar()
    }

    override fun getBook(): BookEntity {
        // Throws NullPointerException when no current book is set.
        return ReadPositionManager.currentBook!!
    }

    override fun isNightMode(): Boolean {
        return SPSaveUId.pdfDarkMode
    }

    override fun onSeekChanged(seekBar: ReadSeekBar?, progress: Int, fromUser: Boolean) {
        val settingDialog = target as PdfSettingDialog
        // Progress set from code is ignored, so restoring the slider position does not write the
        // setting back or turn off system-light following.
        if (!fromUser) {
            return
        }
        val settings = SPSaveUId
        // Moving the slider by hand switches off following the system brightness before the custom
        // value is stored.
        if (settings.pdfFollowSystemLight) {
            settings.pdfFollowSystemLight = false
            settingDialog.updateFollowSystemLight()
        }
        // The value stored and applied is the slider progress passed through T_2.c together with 1
        // and 355.
        val light = T_2.c(seekBar!!.getProgress(), 1, 355)
        settings.pdfCustomLight = light
        settingDialog.applyScreenBrightness(light, false)
        settingDialog.requestActivityScreenMode()
    }

    override fun onSeekStart(seekBar: ReadSeekBar?) {
    }

    override fun onSeekEnd(seekBar: ReadSeekBar?) {
    }

    /**
     * Needs target to be a ViewPdfActivity. Position 1 opens the crop dialog; position 3 closes
     * the menu and toggles day/night; tapping the selected tab again closes the menu; positions 0,
     * 2 and 4 open the chapter, progress and settings panels.
     */
    override fun onTabClick(v: View, position: Int) {
        val activity = target as ViewPdfActivity

        if (position == 1) {
            val fragmentManager = activity.supportFragmentManager
            val cropDialog = PdfCropDialog()
            val bundle = Bundle()
            bundle.putBoolean("supportThemeSwitch", false)
            cropDialog.arguments = bundle
            // A failure to show the crop dialog is printed and the tap otherwise ignored.
            try {
                cropDialog.show(fragmentManager, "PdfCropDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // -1 when there is no menu holder. For example, with tab 2 selected, tapping 2 hides the
        // menu and clears the selection to -1, while tapping 4 opens settings and selects 4.
        val lastIndex = activity.readMenuVH?.getSelectedIndex() ?: -1

        if (position == 3) {
            activity.readMenuVH?.hideMenu()
            activity.togglePdfDayNight()
            activity.readMenuVH?.updateMenuSelection(-1)
        } else if (position == lastIndex) {
            activity.readMenuVH?.hideMenu()
            activity.readMenuVH?.updateMenuSelection(-1)
        } else {
            when (position) {
                0 -> activity.readMenuVH?.let {
                    showMenuDialog(it, activity.supportFragmentManager, ChapterMenuDialog::class.java)
                }
                2 -> activity.readMenuVH?.let {
                    showMenuDialog(it, activity.supportFragmentManager, ReadProgressDialog::class.java)
                }
                4 -> activity.readMenuVH?.let {
                    showMenuDialog(it, activity.supportFragmentManager, PdfSettingDialog::class.java)
                }
            }
            // Positions outside 0, 2 and 4 open nothing but still become the selection.
            activity.readMenuVH?.updateMenuSelection(position)
        }
    }

    /**
     * Shows the menu fragment of the given class in the reader menu, adding it when it is not
     * attached yet and hiding every other visible fragment.
     */
    private fun showMenuDialog(
        menu: ReadMenuOverlay,
        fragmentManager: FragmentManager,
        dialogClass: Class<out BaseReadMenuFragment<*>>
    ) {
        val root = menu.ensureBinding().root
        val tag = dialogClass.simpleName
        // The new token appears in both log lines and is handed to MenuHideCallback for this
        // showing.
        val token = menu.pageState.increment()
        if (Logger.isEnabled() && Logger.isEnabled()) {
            val current = menu.menuFragment
            val currentName = current?.javaClass?.simpleName
            val overlayShown = root.visibility == View.VISIBLE
            Logger.log(
                "ZSReadMenu", "error",
                I_2.g(
                    5, "menu.show ",
                    a_2.r(a_2.s("dialog=", token, tag, " token=", " ref="), currentName, " overlay=", overlayShown),
                    "ZSReadMenu"
                )
            )
        }
        menu.showContainer()
        // Looking the fragment up by its class's simple name reuses an attached instance instead
        // of adding a duplicate on each open.
        val existing = fragmentManager.findFragmentByTag(tag)
        val fragment: BaseReadMenuFragment<*>
        if (dialogClass.isInstance(existing)) {
            fragment = existing as BaseReadMenuFragment<*>
        } else {
            // Needs a public no-argument constructor.
            fragment = dialogClass.newInstance()
            // The add runs before the show/hide transaction below, so the new fragment is attached
            // when it is shown.
            fragmentManager.beginTransaction().add(R.id.container, fragment, tag).commitAllowingStateLoss()
        }
        val record = fragmentManager.beginTransaction()
        // An error while hiding the other fragments goes to C7.a, and the requested fragment is
        // still shown.
        try {
            for (visible in fragmentManager.fragments) {
                if (visible.isVisible) {
                    (visible as? BaseReadMenuFragment<*>)?.hideSheet(false)
                    record.hide(visible)
                }
            }
        } catch (e: Throwable) {
            C7.a(e)
        }
        record.show(fragment)
        // Commits even after state has been saved, so the transaction may be lost if the activity
        // is recreated.
        record.commitAllowingStateLoss()
        // Set on every show, replacing the callback from an earlier showing.
        fragment.onFinishHide = MenuHideCallback(menu, token, root, fragment)
        menu.hideTitleRoot()
        // Regular menus keep the bottom menu bar; other panels hide it.
        if (fragment.isRegularMenu()) {
            menu.showMenuBottom()
        } else {
            menu.hideBottomMenu()
        }
        menu.menuFragment = fragment
        menu.menuCallback.onBottomDialogCover(true)
        fragment.showRoot()
        fragment.loadContentData()
        if (Logger.isEnabled() && Logger.isEnabled()) {
            val bottomBar = fragment.isRegularMenu()
            Logger.log(
                "ZSReadMenu", "error",
                I_2.g(
                    5, "menu.show.done ",
                    a_2.s("dialog=", token, tag, " token=", " topbar=false bottomBar=").append(bottomBar).toString(),
                    "ZSReadMenu"
                )
            )
        }
    }

    fun submitConfigRequest(eventType: F5_2, timer: f8) {
        val event = G5_2()
        val start = timer.a
        // Both timer marks must be non-zero or IllegalStateException is thrown before anything is
        // sent.
        if (start == 0L) {
            throw IllegalStateException()
        }
        val end = timer.b
        if (end == 0L) {
            throw IllegalStateException()
        }
        // For example, a difference of -1 becomes Long.MAX_VALUE, because the AND only clears the
        // sign bit.
        val stats = TimingStats()
        // Masking keeps the elapsed time non-negative.
        stats.elapsed = Long.MAX_VALUE and (end - start)

        val first = timer.c
        // Each of the three lists is marked frozen before its size and contents are passed to
        // G7.i.
        first.frozen = true
        stats.firstValues = G7.i(first.size, first.contents as Array<Any?>)

        val second = timer.d
        second.frozen = true
        stats.secondValues = G7.i(second.size, second.contents as Array<Any?>)

        val third = timer.e
        third.frozen = true
        stats.thirdValues = G7.i(third.size, third.contents as Array<Any?>)

        val code = timer.f
        // A zero code leaves stats.code unset.
        if (code != 0) {
            stats.code = code
        }
        event.h = s7(stats)
        val logEvent = LogEvent(event)
        // Needs target to be the p8 from the kind-20 constructor; the send runs on ML Kit's worker
        // thread executor rather than the caller's thread.
        val logger = target as p8
        MLTaskExecutor.workerThreadExecutor()
            .execute(d0_2(logger, logEvent, eventType, "o:a:mlkit:1.0.0", 4))
    }

    override fun obtFragmentManager(): FragmentManager {
        return (target as ViewBookActivity).supportFragmentManager
    }

    /**
     * Needs target to be a z8: the timer calls bracket copying f into e, the timing goes out
     * through config.i as REMOTE_CONFIG_ACTIVATE, and s2_2.c(null) is returned.
     */
    override fun then(obj: Any?): PendingResult<Any?> {
        val config = target as z8
        val timer = f8()
        timer.c()
        config.e = config.f
        timer.b()
        val bridge = config.i
        bridge.submitConfigRequest(F5_2.REMOTE_CONFIG_ACTIVATE, timer)
        return s2_2.c(null)
    }

    override fun onShowStatus(show: Boolean) {
        // Records whether the PDF menu is showing before refreshing the system bars, which depend
        // on it.
        val activity = target as ViewPdfActivity
        activity.menuShowing = show
        activity.refreshSystemBar()
    }

    @Throws(IOException::class)
    override fun b(): FileAttribute<*>? {
        // Kind 17 returns target cast to q_2; every other kind throws IOException with target as
        // its cause, and a target that is neither an IOException nor null fails the cast first.
        return when (this.kind) {
            17 -> {
                com.google.android.gms.internal.mlkit_translate.s.b
                target as q_2
            }
            else -> throw IOException("Could not find user", target as IOException?)
        }
    }

    override fun onSuccess(result: Any?) {
        // Deletes each file listed by manager.e() whose name is missing from the result and whose
        // o_2.b value differs from manager.b.a(); for example, with names ["a"], a file "b" is
        // deleted unless it matches that version.
        val manager = target as o_2
        val names = result as List<*>
        val version = manager.b.a()
        for (file in manager.e() as ArrayList<File>) {
            if (!names.contains(file.name) && o_2.b(file) != version) {
                o_2.f(file)
            }
        }
    }

    override fun get(): Any? {
        // Kind 24 wraps its InstanceProvider in a kind-5 instance, caches that through
        // CachingProvider and returns it inside u_2; kind 5 simply delegates to its target's get.
        return when (this.kind) {
            5 -> (target as Provider<*>).get()
            24 -> {
                val module = target as InstanceProvider
                val provider = c_2(module, 5)
                val cached = CachingProvider(provider)
                u_2(cached)
            }
            else -> (target as ContextHolder).value
        }
    }

    override fun toString(): String {
        // Only kind 1 prints the wrapped ContentInfo; other kinds use the default object text.
        return when (this.kind) {
            1 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }
}
