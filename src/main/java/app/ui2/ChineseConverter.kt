/*
 * Converts text between simplified and traditional Chinese using per-character maps that are built
 * on first use from the quick-transfer dictionaries and cached by mode. Mode 1 or 2 comes from
 * ZSReadConfig, and any other mode leaves text unchanged. The object also offers small string
 * helpers: an HTML-tag check, middle masking, and splitting by code point.
 */
package app.ui2

import android.text.SpannableStringBuilder
import app.kotlin.ChapterRegex
import app.kotlin.StringUtils2
import com.github.liuyueyi.quick.transfer.constants.TransType
import com.github.liuyueyi.quick.transfer.dictionary.DictionaryContainer
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.book.config.ZSReadConfig

object ChineseConverter {
    /**
     * Matches a single character in the range U+4E00 to U+9FA5.
     */
    private val CHINESE_CHAR_REGEX: ChapterRegex = ChapterRegex("[\u4E00-\u9FA5]")

    /**
     * Matches any single character outside that range.
     */
    private val NON_CHINESE_REGEX: ChapterRegex = ChapterRegex("[^\u4E00-\u9FA5]")

    // cached character maps, indexed by mode
    @JvmField
    val converterMaps: Array<Map<Char, Char>?> = arrayOfNulls(3)

    /**
     * convert to traditional or simple, following the current environment
     */
    fun convertSequence(source: CharSequence): CharSequence {
        // Mode 0, including when reading the config fails, returns the same source object. A plain
        // String takes the faster convertString path.
        val mode = chineseEnvMode
        if (mode == 1 || mode == 2) {
            if (source is String) {
                return convertString(mode, source)
            }
            val map = getConverterMap(mode)
            if (map != null) {
                // The builder keeps the spans of the source. Each replacement swaps one char for
                // one char, so the length read once stays valid for the whole loop.
                val sb = SpannableStringBuilder(source)
                val len = sb.length
                for (i in 0..<len) {
                    val now = sb[i]
                    val dest = map[now]
                    if (dest != null && now != dest) {
                        sb.replace(i, i + 1, dest.toString())
                    }
                }
                return sb
            }
        }
        return source
    }

    /**
     * Returns the very same string instance when no character maps to a different one. A new
     * string is built only if at least one character changed, for example when mapping changes
     * just the second of three characters.
     */
    fun convertString(mode: Int, source: String): String {
        val chars = source.toString()
        val map = getConverterMap(mode)
        if (map != null) {
            var transfer = false
            val strBuilder: StringBuilder = StringBuilder(chars.length)
            var len = chars.length
            for (i in 0..<len) {
                val ch = chars[i]
                val target = map[ch]
                val result = target ?: ch
                if (result != ch) {
                    transfer = true
                }
                strBuilder.append(result)
            }
            if (transfer) return strBuilder.toString()
        }
        return chars
    }

    fun convertToCurrentEnv(source: String): String {
        val mode = chineseEnvMode
        return convertString(mode, source)
    }

    /**
     * @param mode 1简体 2繁体
     * @return map. 如果找不到对应的字典，返回null,否则返回字典本身映射
     */
    fun getConverterMap(mode: Int): Map<Char, Char>? {
        // Only slots 1 and 2 are ever filled, so other modes return null without touching the
        // cache.
        if (mode == 1 || mode == 2) {
            val map = converterMaps[mode]
            if (map != null) {
                return map
            }
        } else {
            return null
        }


        // Mode 1 maps traditional to simplified and mode 2 maps simplified to traditional.
        val transType: TransType
        if (mode == 1) {
            transType = TransType.TRADITIONAL_TO_SIMPLE
        } else {
            transType = TransType.SIMPLE_TO_TRADITIONAL
        }
        val dictionary = DictionaryContainer.getInstance().getDictionary(transType)
        val originMap: Map<Char?, Char?> = dictionary.chars
        // Entries with a null key or value are dropped, so lookups can use non-null Char keys.
        val map: MutableMap<Char, Char> = HashMap(originMap.size)
        for ((key, value) in originMap) {
            if (key != null && value != null) {
                map[key] = value
            }
        }
        converterMaps[mode] = map
        return map
    }

    /**
     * 当前环境是简体还是繁体， 如果未知，则返回0
     */
    val chineseEnvMode: Int
        get() {
            // Any Throwable from reading the config becomes 0, which makes every conversion a
            // no-op.
            return try {
                ZSReadConfig.chineseEnvMode
            } catch (e: Throwable) {
                0
            }
        }

    /**
     * Null, blank text, or any exception gives false. Surrounding whitespace is trimmed first, so
     * "  <br> " is true while "<a>text" is false.
     */
    fun isHtmlTag(s: String?): Boolean {
        if (s != null) {
            return try {
                val trimmed = if (StringUtils2.isBlank(s)) "" else StringUtils2.trim(s).toString()
                trimmed.startsWith("<", false)
                    && trimmed.endsWith(">", false)
            } catch (e: Throwable) {
                false
            }
        }
        return false
    }

    // keeps the first 3 and the last 4 characters, masking the middle
    fun maskMiddle(s: String): String {
        // Strings shorter than 8 are returned unmasked. At 8 or more, for example "1234567890",
        // the result is "123****7890".
        if (s.length < 8) {
            return s
        }

        val sb2 = StringBuilder()
        sb2.append(StringUtils2.prefix(3, s)).append("****").append(StringUtils2.suffix(4, s))
        return sb2.toString()
    }

    /**
     * Each element is one code point, so a surrogate pair stays together. For example, "a"
     * followed by an emoji gives two elements. Any error is logged and yields an empty array.
     */
    fun splitCodePoints(s: CharSequence): Array<String?> {
        try {
            val count = Character.codePointCount(s, 0, s.length)
            val result = arrayOfNulls<String>(count)
            var offset = 0
            for (i in 0..<count) {
                // The returned value is the index just after the next code point, so it serves
                // both as the end of this piece and the start of the next.
                val charCount = Character.offsetByCodePoints(s, offset, 1)
                result[i] = s.subSequence(offset, charCount).toString()
                offset = charCount
            }
            return result
        } catch (e: Throwable) {
            n0_2.error("", e)
            return arrayOfNulls<String>(0)
        }
    }
}
