// Replacement for Android-Skin-Loader (cn.feng.skin, not served): loads a skin file (a resource apk built with the
// app's resource names) through the framework's AssetManager and answers colours and drawables from it by name.
package cn.feng.skin.manager.loader

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import cn.feng.skin.manager.listener.ISkinUpdate
import java.io.File

class SkinManager private constructor() {
    private val observers = LinkedHashSet<ISkinUpdate>()
    private var context: Context? = null
    private var skinResources: Resources? = null
    private var skinPackage: String? = null

    /** The path of the loaded skin file, null while the app's own resources are in use. */
    var skinPath: String? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun attach(observer: ISkinUpdate) {
        synchronized(observers) { observers.add(observer) }
    }

    fun detach(observer: ISkinUpdate) {
        synchronized(observers) { observers.remove(observer) }
    }

    fun isExternalSkin(): Boolean = skinResources != null

    /**
     * Loads the skin file at [path]; its resources answer by the app's resource names from then on. [packageName] is
     * the skin's package when the file's manifest cannot be read. Returns false, keeping the current skin, when the
     * file is missing or is no resource package. Observers are told on the main thread.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun load(path: String, packageName: String? = null): Boolean {
        val ctx = requireContext()
        if (!File(path).isFile) return false
        val resources = runCatching {
            val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
            val added = AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, path) as Int
            if (added == 0) return false
            Resources(assets, ctx.resources.displayMetrics, ctx.resources.configuration)
        }.getOrNull() ?: return false
        val pkg = runCatching { ctx.packageManager.getPackageArchiveInfo(path, 0)?.packageName }.getOrNull()
            ?: packageName ?: ctx.packageName
        synchronized(this) {
            skinResources = resources
            skinPackage = pkg
            skinPath = path
        }
        notifySkinUpdate()
        return true
    }

    /** Goes back to the app's own resources. */
    fun restoreDefaultTheme() {
        synchronized(this) {
            skinResources = null
            skinPackage = null
            skinPath = null
        }
        notifySkinUpdate()
    }

    fun notifySkinUpdate() {
        val run = Runnable { synchronized(observers) { observers.toList() }.forEach { it.onThemeUpdate() } }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    }

    fun getColor(resId: Int): Int {
        val own = requireContext().resources
        val id = skinId(own, resId)
        return if (id != 0) ResourcesCompat.getColor(skinResources!!, id, null) else ResourcesCompat.getColor(own, resId, requireContext().theme)
    }

    fun getDrawable(resId: Int): Drawable? {
        val own = requireContext().resources
        val id = skinId(own, resId)
        return if (id != 0) ResourcesCompat.getDrawable(skinResources!!, id, null) else ResourcesCompat.getDrawable(own, resId, requireContext().theme)
    }

    /** The id in the skin of the resource named like [resId] in the app, 0 when there is no skin or no such name. */
    @SuppressLint("DiscouragedApi")
    private fun skinId(own: Resources, resId: Int): Int {
        val skin = skinResources ?: return 0
        return runCatching {
            skin.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), skinPackage)
        }.getOrDefault(0)
    }

    private fun requireContext(): Context = context ?: appContext().also { context = it }

    @SuppressLint("PrivateApi")
    private fun appContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    companion object {
        private val INSTANCE by lazy { SkinManager() }

        @JvmStatic
        fun getInstance(): SkinManager = INSTANCE
    }
}
