/*
 * Fetches a translation of selected text on the IO dispatcher and shows the result, or an error
 * message, in the reader's selection popup. Both paths write only while the popup is visible and
 * still shows the same trimmed text.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.data.book.BookTranslationVO
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.server.repo.BookTranslationApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.galletia.zsread.modules.book.wrap.ReadBookLayout

suspend fun ViewBookActivity.translateBookText(text: String) {
    try {
        // The popup is updated back on the caller's dispatcher once withContext returns.
        val result: BookTranslationVO = withContext(Dispatchers.IO) {
            BookTranslationApi.translate(text)
        }
        binding.bookLayout.showTranslation(text, result.translatedText)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val bookLayout = binding.bookLayout
        // A BaseMiss supplies its own msg. Any other failure, or a null msg, shows the fixed
        // fallback text.
        val message = (e as? BaseMiss)?.msg ?: "翻译失败，请稍后重试"
        // Show the error only if the popup still shows the same text
        val popup = bookLayout.selectionPopup
        if (popup != null && popup.isPopupVisible && popup.selectedText == text.trim()) {
            val popupBinding = popup.inflateBinding()
            popupBinding.llBody.visibility = View.VISIBLE
            popupBinding.tvTranslationContent.text = message
            popupBinding.tvTranslationContent.alpha = 1.0f
            popup.positionWhenLaidOut(popupBinding)
        }
    }
}

/**
 * Shows [translated], the translation of [text], in the selection popup's body, while the popup still shows that
 * selection (a later selection drops it).
 */
fun ReadBookLayout.showTranslation(text: String, translated: String) {
    val popup = selectionPopup
    // Selecting "cat " and then "dog" before the reply arrives leaves selectedText as "dog", so
    // the reply for "cat" is dropped.
    if (!popup.isPopupVisible || popup.selectedText != text.trim()) return
    val popupBinding = popup.inflateBinding()
    popupBinding.llBody.visibility = View.VISIBLE
    popupBinding.tvTranslationContent.text = translated
    popupBinding.tvTranslationContent.alpha = 1.0f
    popup.positionWhenLaidOut(popupBinding)
}
