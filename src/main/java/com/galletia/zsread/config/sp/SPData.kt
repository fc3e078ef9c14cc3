/*
 * Keeps app flags, login details, reader settings and three colour histories in a preference store
 * named "sp-data-cache", mostly through delegated properties. Each colour history (image/font,
 * solid background, solid text) is saved as a JSON string and mirrored in an in-memory list that
 * is filled on the first read. Reads go through obtHistories, which loads that list once and
 * returns a copy with a transparent entry appended. Writes go through mutateHistories, which
 * forces the load first, transforms the list and saves it back as JSON.
 */
package com.galletia.zsread.config.sp

import android.graphics.Color
import androidx.annotation.Keep
import app.prefs.GsonPref
import app.prefs.PrefStore
import app.theme.HighlightColor
import app.theme.ThemePresets
import com.github.liuyueyi.quick.transfer.constants.TransType
import com.galletia.zsread.data.local.CusColor
import com.galletia.zsread.modules.book.RecentItemsHelper
import com.galletia.zsread.utils.GsonProvider
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.LinkedHashSet

@Keep
object SPData : PrefStore("sp-data-cache") {

    /**
     * Only spu.contains looks at these keys, to choose between stored JSON and defaults, so each
     * must equal the key its JSON property is saved under.
     */
    private const val IMAGE_FONT_HISTORY_KEY = "sp-key-colorHistoriesJson"
    private const val SOLID_BACK_HISTORY_KEY = "sp-key-solidBackColorHistoriesJson"
    private const val SOLID_TEXT_HISTORY_KEY = "sp-key-solidTextColorHistoriesJson"

    var isShownGuide by spBoolean(false)

    var isShownRule by spBoolean(false)

    var isShownReadGuide by spBoolean(false)
    var isShownFontImportTip by spBoolean(false)
    var openCloudSyncGuideStatus by spInt(0)

    /**
     * Stores the TransType's type string; chineseType maps it back with TransType.typeOf.
     */
    private var chineseTypeStr by spString(TransType.TRADITIONAL_TO_SIMPLE.type)

    var chineseType: TransType
        get() = TransType.typeOf(chineseTypeStr)
        set(value) {
            chineseTypeStr = value.type
        }

    var lastLoginMethod by spString("")

    var lastLoginPhone by spString("")

    /**
     * A LinkedHashSet keeps insertion order and drops duplicate paths.
     */
    var envPaths: LinkedHashSet<String> by dataOrDefault(LinkedHashSet<String>())

    var curPath by spString("")

    /** The uploaded files' host in a debug build (ZSConfig.getFileHost); empty: the host the code gives. */
    var fileHost by spString("")

    var logSearchKey by spString()

    var logTopStatus by spBoolean()

    var showPageNum by spBoolean(false)

    var epubClickActions by spString("")

    var customLight by spInt(200)

    var readFollowSystemLight by spBoolean(false)

    var customColor by spInt(HighlightColor.Custom.value)

    /**
     * Gives Gson the full generic type, so parsing yields Ints rather than the Doubles a raw List
     * would get.
     */
    private class IntegerListToken : TypeToken<ArrayList<Int>>()

    /**
     * The default holds Color.WHITE (-1) and Color.BLACK (-16777216). It is parsed, but while the
     * key is absent obtHistories returns defaults() instead.
     */
    private var colorHistoriesJson by spString("[-1, -16777216]")

    private var solidBackColorHistoriesJson by spString("[]")

    private var solidTextColorHistoriesJson by spString("[]")

    /**
     * Once true, the cached list is what every read and write uses; nothing in this object sets
     * the flag back to false.
     */
    private var imageFontLoaded = false

    private var solidBackLoaded = false

    private var solidTextLoaded = false

    fun obtColorHistories(): List<CusColor> = obtImageFontColorHistories()

    /**
     * On the first call with no stored key, the history is white then black.
     */
    fun obtImageFontColorHistories(): List<CusColor> {
        return obtHistories(
            cache = imageFontHistories,
            loaded = { imageFontLoaded },
            markLoaded = { imageFontLoaded = true },
            json = { colorHistoriesJson },
            hasStoredValue = { spu.contains(IMAGE_FONT_HISTORY_KEY) },
            defaults = { listOf(Color.WHITE, Color.BLACK) }
        )
    }

    /**
     * The defaults are the light theme's background colour, then the dark theme's.
     */
    fun obtSolidBackColorHistories(): List<CusColor> {
        return obtHistories(
            cache = solidBackHistories,
            loaded = { solidBackLoaded },
            markLoaded = { solidBackLoaded = true },
            json = { solidBackColorHistoriesJson },
            hasStoredValue = { spu.contains(SOLID_BACK_HISTORY_KEY) },
            defaults = {
                listOf(
                    ThemePresets.getLightTheme().backColorInt,
                    ThemePresets.getDarkTheme().backColorInt
                )
            }
        )
    }

    fun obtSolidTextColorHistories(): List<CusColor> {
        return obtHistories(
            cache = solidTextHistories,
            loaded = { solidTextLoaded },
            markLoaded = { solidTextLoaded = true },
            json = { solidTextColorHistoriesJson },
            hasStoredValue = { spu.contains(SOLID_TEXT_HISTORY_KEY) },
            defaults = {
                listOf(
                    ThemePresets.getLightTheme().textColorInt,
                    ThemePresets.getDarkTheme().textColorInt
                )
            }
        )
    }

    fun addColorHistory(color: Int) = addImageFontColorHistory(color)

    /**
     * RecentItemsHelper.buildRecentList gets the new colour and the current list, and its result
     * is saved as is.
     */
    fun addImageFontColorHistory(color: Int) {
        mutateHistories(
            cache = imageFontHistories,
            ensureLoaded = { obtImageFontColorHistories() },
            save = { colorHistoriesJson = it },
            transform = { RecentItemsHelper.buildRecentList(color, it) }
        )
    }

    fun addSolidBackColorHistory(color: Int) {
        mutateHistories(
            cache = solidBackHistories,
            ensureLoaded = { obtSolidBackColorHistories() },
            save = { solidBackColorHistoriesJson = it },
            transform = { RecentItemsHelper.buildRecentList(color, it) }
        )
    }

    fun addSolidTextColorHistory(color: Int) {
        mutateHistories(
            cache = solidTextHistories,
            ensureLoaded = { obtSolidTextColorHistories() },
            save = { solidTextColorHistoriesJson = it },
            transform = { RecentItemsHelper.buildRecentList(color, it) }
        )
    }

    fun removeColorHistory(color: Int) = removeImageFontColorHistory(color)

    /**
     * Drops every entry equal to color. An absent colour still causes a save, which creates the
     * key, so defaults are never used again.
     */
    fun removeImageFontColorHistory(color: Int) {
        mutateHistories(
            cache = imageFontHistories,
            ensureLoaded = { obtImageFontColorHistories() },
            save = { colorHistoriesJson = it },
            transform = { it.filterNot { hex -> hex == color } }
        )
    }

    fun removeSolidBackColorHistory(color: Int) {
        mutateHistories(
            cache = solidBackHistories,
            ensureLoaded = { obtSolidBackColorHistories() },
            save = { solidBackColorHistoriesJson = it },
            transform = { it.filterNot { hex -> hex == color } }
        )
    }

    fun removeSolidTextColorHistory(color: Int) {
        mutateHistories(
            cache = solidTextHistories,
            ensureLoaded = { obtSolidTextColorHistories() },
            save = { solidTextColorHistoriesJson = it },
            transform = { it.filterNot { hex -> hex == color } }
        )
    }

    private val imageFontHistories = mutableListOf<Int>()
    private val solidBackHistories = mutableListOf<Int>()
    private val solidTextHistories = mutableListOf<Int>()

    private fun mutateHistories(
        cache: MutableList<Int>,
        ensureLoaded: () -> Unit,
        save: (String) -> Unit,
        transform: (List<Int>) -> List<Int>
    ) {
        // Loading first makes the transform see the stored or default list; otherwise the first
        // write would replace the saved history with a list built from an empty cache.
        ensureLoaded()
        val updated = transform(cache)
        // The list is refilled in place because obtHistories reads this same instance.
        cache.clear()
        cache.addAll(updated)
        // A serialization failure saves "", which parseColorList reads back as an empty list.
        val newValue = cache.runCatching { GsonProvider.getGson().toJson(this) }.getOrDefault("")
        save(newValue)
    }

    // Fills the cache once: from the stored JSON if the key exists, otherwise from the defaults.
    private fun obtHistories(
        cache: MutableList<Int>,
        loaded: () -> Boolean,
        markLoaded: () -> Unit,
        json: () -> String,
        hasStoredValue: () -> Boolean,
        defaults: () -> List<Int>
    ): List<CusColor> {
        // Only the first call reads preferences; later calls use the cache.
        if (!loaded()) {
            val parsed = parseColorList(json())
            cache.clear()
            val defaultColors = defaults()
            val hasStored = hasStoredValue()
            // The key's presence decides, not its content: a stored "[]" gives an empty history,
            // not the defaults.
            cache.addAll(if (hasStored) parsed else defaultColors)
            markLoaded()
        }
        // Each call builds a new list, so callers cannot change the cache. For example, the cache
        // [-1, -16777216] returns three entries, the last being CusColor(Color.TRANSPARENT, 1),
        // which is never cached or saved.
        return cache.map(::CusColor).toMutableList().apply {
            this.add(CusColor(Color.TRANSPARENT, 1))
        }
    }

    internal fun parseColorList(raw: String): List<Int> {
        // An empty string returns at once, without calling Gson.
        if (raw.isEmpty()) return emptyList()
        // Malformed JSON, or JSON that parses to null, gives an empty list instead of throwing.
        return raw.runCatching {
            GsonProvider.getGson().fromJson<List<Int>>(this, IntegerListToken().type) ?: emptyList()
        }.getOrDefault(emptyList())
    }
}
