package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Book translation response payload.
 */
@Keep
data class BookTranslationVO(
    val sourceText: String,
    val targetLanguage: String,
    val translatedText: String,
    val model: String,
    val source: String
)
