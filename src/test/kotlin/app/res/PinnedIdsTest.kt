/*
 * Checks by reflection that every static int field of each holder class resolves, through the
 * app's linked resources, to the type and entry name given by the holder's map entry and the field
 * name. It then checks that each StyleableResources index picks the named attribute out of its
 * array. Mismatches are collected rather than failing at the first one, so a single run lists all
 * of them, and a changed field count also fails.
 */
package app.res

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

/**
 * The code reaches resources through holder classes of fixed numbers: each number must still name the
 * resource of the field's name and of the holder's type once the resources are linked (2700 numbers, the
 * styleable arrays' slots included).
 */
@RunWith(RobolectricTestRunner::class)
class PinnedIdsTest {
    @Test
    fun everyPinnedNumberNamesItsResource() {
        // The expected type comes from this map, not from the class name; e.g. DrawableRes fields
        // must name mipmap entries and ThemeRes fields color entries.
        val holders = mapOf(
            AnimRes::class.java to "anim", ColorResources::class.java to "color", DimenIds::class.java to "dimen",
            DrawableIds::class.java to "drawable", DrawableRes::class.java to "mipmap", LayoutRes::class.java to "layout",
            StringResources::class.java to "string", StyleResources::class.java to "style", ViewIds::class.java to "id",
            app.resources.AttrIds::class.java to "attr", app.resources.ViewIds::class.java to "id",
            app.resources2.BookFingerprint::class.java to "id", app.resources3.ResourceIds::class.java to "id",
            app.ids.ViewTreeIds::class.java to "id",
            app.matisse.resid.AttrRes::class.java to "attr", app.matisse.resid.DimenRes::class.java to "dimen",
            app.matisse.resid.DrawableRes::class.java to "drawable", app.matisse.resid.IdRes::class.java to "id",
            app.matisse.resid.LayoutRes::class.java to "layout", app.matisse.resid.StringRes::class.java to "string",
            app.matisse.resid.StyleRes::class.java to "style", app.matisse.resid.ThemeRes::class.java to "color",
        )
        val resources = RuntimeEnvironment.getApplication().resources
        val wrong = mutableListOf<String>()
        var count = 0
        for ((holder, type) in holders) {
            for (field in holder.declaredFields) {
                // Only static int fields are pinned numbers; other fields are skipped and not
                // counted.
                if (!Modifier.isStatic(field.modifiers) || field.type != Int::class.javaPrimitiveType) continue
                val value = field.getInt(null)
                count++
                val found = runCatching {
                    // Dots in entry names are compared as underscores because field names can't
                    // hold dots, e.g. the style entry Theme.App must be the field Theme_App.
                    resources.getResourceTypeName(value) + "/" + resources.getResourceEntryName(value).replace('.', '_')
                }.getOrElse { "nothing" }
                if (found != "$type/${field.name}") wrong += "${holder.simpleName}.${field.name}=0x${value.toString(16)}: $found"
            }
        }
        // StyleableResources: each index field X_attr points into array X at the attribute named attr
        for (field in StyleableResources::class.java.declaredFields) {
            // The IntArray fields themselves fail this check, so only index fields are read and
            // counted.
            if (field.type != Int::class.javaPrimitiveType) continue
            // The array is the field named by the text before the first underscore; e.g. Foo_bar
            // reads Foo at its index and expects attr/bar.
            val array = StyleableResources::class.java.getField(field.name.substringBefore('_')).get(null) as IntArray
            val value = array[field.getInt(null)]
            count++
            val found = runCatching { "attr/" + resources.getResourceEntryName(value) }.getOrElse { "nothing" }
            if (found != "attr/${field.name.substringAfter('_')}") wrong += "StyleableResources.${field.name}: $found"
        }
        assertEquals(emptyList<String>(), wrong)
        // The expected total covers both loops together.
        assertEquals(2700, count)
    }
}
