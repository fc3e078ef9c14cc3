package com.google.android.gms.internal.mlkit_common

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.span.codec.SpanCodecs
import com.galletia.zsread.modules.book.cache.SpannableCache

/** The chapter span cache: a styled chapter text turned into a [SpannableCache] and back. */
object E4_2 {
    /** The cached text with its spans rebuilt; null when the cache was written for another key. */
    @JvmStatic
    fun a(cache: SpannableCache, key: String): Spannable? {
        if (cache.key != key) return null
        val text = SpannableStringBuilder(cache.text)
        for (entry in cache.spans) {
            val codec = SpanCodecs.codecsByName[entry.type] ?: continue
            if (entry.start < 0 || entry.end > text.length || entry.start > entry.end) continue
            text.setSpan(codec.create(entry.params), entry.start, entry.end, entry.flags)
        }
        return text
    }

    /** The text and every span a codec can write (other spans are left out). */
    @JvmStatic
    fun b(key: String, spanned: Spanned): SpannableCache {
        val entries = spanned.getSpans(0, spanned.length, Any::class.java).mapNotNull { span ->
            val codec = SpanCodecs.codecs.firstOrNull { it.matches(span) } ?: return@mapNotNull null
            SpannableCache.SpanEntry(
                codec.typeName, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                spanned.getSpanFlags(span), codec.toParams(span),
            )
        }
        return SpannableCache(key, spanned.toString(), entries)
    }
}
