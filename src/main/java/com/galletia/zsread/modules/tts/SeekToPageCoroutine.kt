/*
 * Waits briefly, records the target page, and when idle moves the speak position to the segment
 * containing the page's first word.
 */
package com.galletia.zsread.modules.tts

import kotlinx.coroutines.delay

/** 延迟后记录待定位的页；未在播放时，把朗读位置定位到该页起始词所在句（必要时截去句首以校正起点）。 */
internal suspend fun TtsAudioController.seekToPage(key: PageKey, pageStartWord: Int) {
        delay(300)
        pendingSegment = key
        if (!isPlaying && segments.isNotEmpty()) {
            val maxIdx = (segments.lastOrNull()?.endIndex ?: 0) - 1
            // Clamps into the chapter's word range: with a last endIndex of 500, a start of 600
            // becomes 499.
            val target = pageStartWord.coerceIn(0, if (maxIdx < 0) 0 else maxIdx)
            var idx = segments.indexOfFirst { segItem -> target >= segItem.staIndex && target < segItem.endIndex }
            if (idx < 0) idx = 0
            segments.getOrNull(idx)?.let { s ->
                val newContent = if (target > s.staIndex && target < s.endIndex) {
                    val off = target - s.staIndex
                    if (off in 0..s.content.length) s.content.substring(off) else s.content
                } else s.content
                segments[idx] = s.copy(
                    staIndex = if (target > s.staIndex && target < s.endIndex) target else s.staIndex,
                    content = newContent
                )
            }
            updatePosition(target)
            applySpeakIndex(idx, cancelCurrent = true)
        }
    }
