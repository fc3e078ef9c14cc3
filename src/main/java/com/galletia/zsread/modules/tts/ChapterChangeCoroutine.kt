/*
 * Moves text-to-speech playback to a newly opened chapter. The chapter is loaded through
 * speechQueue. On success its content is bound, the segment holding the reader's word offset is
 * found and trimmed to start at that offset, and speaking restarts there unless the session is
 * paused. A failed layout or any other result is logged, and an unpaused session falls through to
 * loadNextContent instead.
 */
package com.galletia.zsread.modules.tts

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.ToastHelper

internal suspend fun TtsAudioController.chapterChange(chapterId: String) {
    when (val result = speechQueue.load(chapterId)) {
        is LoadedResult -> {
            val content = result.content
            bindContent(content)
            speakIndex = content.findSegmentIndex(
                ReadPositionManager.wordOffset
            )
            // Cut the current segment so speech resumes at the reader's word offset
            val segmentList = segments
            val wordOffset = ReadPositionManager.wordOffset
            val segment = segmentList.getOrNull(speakIndex)
            if (segment != null) {
                var text = segment.content
                val start = segment.staIndex
                var updated = segment
                // Only an offset strictly inside the segment trims it: with staIndex 100, endIndex
                // 150 and wordOffset 120, cut is 20, the text loses its first 20 characters and
                // staIndex becomes 120, while an offset of exactly 100 leaves the segment
                // unchanged.
                if (wordOffset > start && wordOffset < segment.endIndex) {
                    val cut = wordOffset - start
                    if (cut >= 0 && cut <= text.length) {
                        text = text.substring(cut)
                    }
                    updated = segment.copy(staIndex = wordOffset, content = text)
                }
                segmentList[speakIndex] = updated
            }
            if (!sessionPaused) {
                startSpeakingAt(speakIndex)
            }
        }

        // The user gets a toast. An unpaused session still moves on through loadNextContent.
        ChapterLoadFailed -> {
            n0_2.debug(
                "onReaderChapterChanged. layout timeout for $chapterId",
                "ZSAudioManager"
            )
            ToastHelper.showToast("章节加载失败，请重试")
            if (!sessionPaused) {
                loadNextContent()
            }
        }

        else -> {
            n0_2.debug(
                "onReaderChapterChanged. content unavailable result=$result",
                "ZSAudioManager"
            )
            if (!sessionPaused) {
                loadNextContent()
            }
        }
    }
}
