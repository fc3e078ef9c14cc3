package com.galletia.zsread.modules.tts

/**
 * 听书互斥仲裁的结果：表达"是否要弹二次确认"。
 *
 * @property needsConfirm true = 需要二次确认；false = 可立即接管
 * @property peer 对端
 */
data class ListenMutexDecision(
    val needsConfirm: Boolean,
    val peer: ImportFailure
)
