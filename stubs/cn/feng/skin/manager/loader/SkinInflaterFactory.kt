// Replacement for Android-Skin-Loader (cn.feng.skin, not served): a LayoutInflater factory that remembers the views
// marked skin:enable="true" (and views registered in code) and applies the current skin's colours and drawables to them.
package cn.feng.skin.manager.loader

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.feng.skin.manager.entity.DynamicAttr
import java.util.WeakHashMap

/**
 * Creates every inflated view itself, asking the activity's AppCompat delegate first and then
 * trying the framework prefixes, and afterwards records and skins the views marked skin:enable.
 * Android-Skin-Loader's factory differs: it returns null for any view without skin:enable, which
 * leaves that view to the inflater's own creation.
 */
class SkinInflaterFactory(val tag: String? = null) : LayoutInflater.Factory2 {
    private val skinViews = WeakHashMap<View, MutableList<DynamicAttr>>()

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // AppCompat cannot install its own factory once this one is set, so its view substitution is asked first.
        val view = findActivity(context)?.delegate?.createView(parent, name, context, attrs)
            ?: createPlainView(name, context, attrs)
            ?: return null
        if (attrs.getAttributeBooleanValue(SKIN_NAMESPACE, "enable", false)) {
            val list = (0 until attrs.attributeCount).mapNotNull { i ->
                val attrName = attrs.getAttributeName(i)
                val value = attrs.getAttributeValue(i)
                if (attrName in SUPPORTED && value.startsWith("@")) value.substring(1).toIntOrNull()?.takeIf { it != 0 }?.let { DynamicAttr(attrName, it) } else null
            }
            if (list.isNotEmpty()) {
                skinViews[view] = list.toMutableList()
                apply(view, list)
            }
        }
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = onCreateView(null, name, context, attrs)

    fun dynamicAddSkinEnableView(context: Context, view: View, attrName: String, attrValueResId: Int) {
        dynamicAddSkinEnableView(context, view, listOf(DynamicAttr(attrName, attrValueResId)))
    }

    fun dynamicAddSkinEnableView(context: Context, view: View, pDAttrs: List<DynamicAttr>) {
        val list = skinViews.getOrPut(view) { ArrayList() }
        pDAttrs.filter { it.attrName in SUPPORTED }.forEach { attr -> list.removeAll { it.attrName == attr.attrName }; list.add(attr) }
        apply(view, list)
    }

    /** Applies the current skin to every remembered view. */
    fun applySkin() {
        skinViews.entries.toList().forEach { (view, list) -> apply(view, list) }
    }

    fun clean() {
        skinViews.clear()
    }

    private fun apply(view: View, attrs: List<DynamicAttr>) {
        val skin = SkinManager.getInstance()
        for (attr in attrs) {
            val type = runCatching { view.resources.getResourceTypeName(attr.refResId) }.getOrNull() ?: continue
            when (attr.attrName) {
                "background" -> if (type == "color") view.setBackgroundColor(skin.getColor(attr.refResId)) else view.background = skin.getDrawable(attr.refResId)
                "textColor" -> (view as? TextView)?.setTextColor(skin.getColor(attr.refResId))
                "src" -> (view as? ImageView)?.setImageDrawable(skin.getDrawable(attr.refResId))
            }
        }
    }

    private fun createPlainView(name: String, context: Context, attrs: AttributeSet): View? = runCatching {
        val inflater = LayoutInflater.from(context)
        if (name.contains('.')) inflater.createView(name, null, attrs)
        else PREFIXES.firstNotNullOfOrNull { prefix -> runCatching { inflater.createView(name, prefix, attrs) }.getOrNull() }
    }.getOrNull()

    private fun findActivity(context: Context): AppCompatActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is AppCompatActivity) return c
            c = c.baseContext
        }
        return null
    }

    private companion object {
        const val SKIN_NAMESPACE = "http://schemas.android.com/android/skin"
        val SUPPORTED = setOf("background", "textColor", "src")
        val PREFIXES = listOf("android.widget.", "android.view.", "android.webkit.")
    }
}
