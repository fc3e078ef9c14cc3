/*
 * Loads the chapter in the given direction through the controller's speech queue and reacts to the
 * result. On success it binds the new content and speaks from its first segment. At a book
 * boundary it shows a toast and resumes the current segment. When the book must be reopened it
 * ends the session, and after a load failure it calls loadNextContent. Speech restarts only while
 * the session isn't paused.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.utils.ToastHelper

class ChapterSwitchContinuation(
    private val direction: Int,
    private val controller: TtsAudioController
) {
    suspend fun run() {
        when (val strategy = controller.speechQueue.load(direction)) {
            is LoadedResult -> {
                controller.bindContent(strategy.content)
                controller.speakIndex = 0
                controller.speakRequested = false
                if (!controller.sessionPaused) {
                    controller.startSpeakingAt(0)
                }
            }

            ChapterBoundary -> {
                controller.speakRequested = false
                // A direction of 0 counts as forward and shows the last-chapter message.
                ToastHelper.showToast(
                    if (direction >= 0) "已经是最后一章" else "已经是第一章"
                )
                // The segments check keeps startSpeakingAt from being called when nothing is
                // bound.
                if (!controller.sessionPaused && controller.segments.isNotEmpty()) {
                    controller.startSpeakingAt(controller.speakIndex)
                }
            }

            ReopenBookError -> {
                ToastHelper.showToast("请重新打开书籍继续听书")
                controller.finishSession(StopReason.ERROR)
            }

            ChapterLoadFailed -> {
                ToastHelper.showToast("章节加载失败，请重试")
                if (!controller.sessionPaused) {
                    controller.loadNextContent()
                }
            }
        }
    }
}
