/*
 * Callback that receives a finished PageLayout, picks the page to show after a chapter load and
 * switches to it. It first does nothing if the reader has moved to another chapter since the
 * callback was created. Otherwise it picks a target in priority order: a named span, an explicit
 * page index, a character offset (optionally realigned with underline text), and finally the last
 * or first page.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.h6_2
import com.galletia.zsread.modules.book.wrap.PageLayout

internal class LoadChapterDisplayAction(
    private val expectedIndex: Int,
    private val offsetWord: Int,
    private val offsetPage: Int,
    private val targetName: String,
    private val underlineText: String,
    private val positionLast: Boolean,
) : (PageLayout) -> Unit {

    override fun invoke(wrap: PageLayout) {
        val pages = wrap.pageRecords
        // A mismatch means this layout belongs to a chapter that is no longer current, so the call
        // only logs and returns.
        if (expectedIndex != ReadPositionManager.chapterIndex) {
            ReadPositionManager.logState(
                "loadChapterDisplay stale runRefresh",
                "expectedIndex=$expectedIndex actualIndex=${ReadPositionManager.chapterIndex} layout=${ReadPositionManager.describeWrapper(wrap)}"
            )
            return
        }
        ReadPositionManager.logState(
            "loadChapterDisplay runRefresh",
            "layout=${ReadPositionManager.describeWrapper(wrap)} offsetWord=$offsetWord offsetPage=$offsetPage positionLast=$positionLast"
        )
        val pi = when {
            targetName.isNotEmpty() -> {
                val link = wrap.findContentSpan(targetName)
                val targetIndex = link?.pageIndex ?: -1
                // An unknown name or a span without a page falls back to page 0, not to the offset
                // or page arguments.
                if (targetIndex >= 0) {
                    wrap.getPageAt(targetIndex)
                } else {
                    wrap.getPageAt(0)
                }
            }


            offsetPage >= 0 -> wrap.getPageAt(offsetPage)
            offsetWord >= 0 -> {
                val mappedOffset = if (underlineText.isNotEmpty()) {
                    val text = wrap.text
                    val breakback = h6_2.a(text)
                    // The lookup uses the start returned by h6_2.c for the stored underline text;
                    // when that start equals offsetWord, the original offset is used.
                    h6_2.c(text, offsetWord, offsetWord, underlineText, breakback).start
                        .takeIf { it != offsetWord }
                        ?: offsetWord
                } else {
                    offsetWord
                }
                wrap.findPageForOffset(mappedOffset)
            }


            positionLast -> pages.lastOrNull()
            else -> pages.firstOrNull()
        }
        // pi is null when the lookup finds no page or pages is empty; then the page is not
        // switched.
        if (pi != null) {
            val index = pi.index
            ReadPositionManager.logState(
                "loadChapterDisplay requestPageChanged",
                "layout=${ReadPositionManager.describeWrapper(wrap)} targetPage=$index sta=${pi.staIndex} end=${pi.endIndex}"
            )
            wrap.switchPage(index)
        }
    }
}
