package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Book translation request payload.
 */
@Keep
data class BookTranslationReqVO(
    val sourceText: String,
    val targetLanguage: String = "auto"
)
