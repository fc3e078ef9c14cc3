// Replacement for quick-transfer (simplified/traditional Chinese conversion, not served): builds each direction's
// character table once, handing on to ICU's Hans-Hant transliterators (android.icu).
package com.github.liuyueyi.quick.transfer.dictionary

import android.icu.text.Transliterator
import com.github.liuyueyi.quick.transfer.constants.TransType

class DictionaryContainer private constructor() {
    private val dictionaries = HashMap<TransType, BasicDictionary>()

    @Synchronized
    fun getDictionary(type: TransType): BasicDictionary = dictionaries.getOrPut(type) { BasicDictionary(build(type)) }

    /** Maps every CJK ideograph that the transliterator turns into one other character. */
    private fun build(type: TransType): Map<Char, Char> {
        val transliterator = Transliterator.getInstance(type.icuId)
        val source = StringBuilder()
        for (range in CJK) for (c in range) source.append(c.toChar())
        val all = transliterator.transliterate(source.toString())
        val map = HashMap<Char, Char>()
        if (all.length == source.length) {
            for (i in source.indices) if (all[i] != source[i]) map[source[i]] = all[i]
        } else {
            for (c in source) transliterator.transliterate(c.toString()).singleOrNull()?.takeIf { it != c }?.let { map[c] = it }
        }
        return map
    }

    companion object {
        private val CJK = listOf(0x3400..0x4DBF, 0x4E00..0x9FFF)
        private val INSTANCE = DictionaryContainer()

        @JvmStatic
        fun getInstance(): DictionaryContainer = INSTANCE
    }
}
