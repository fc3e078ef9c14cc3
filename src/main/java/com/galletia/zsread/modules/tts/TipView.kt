package com.galletia.zsread.modules.tts

/** 听书提示条展示状态 */
data class TipView(
    val visible: Boolean, // 是否可见
    val text: String // 文案
)
