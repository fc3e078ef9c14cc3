package com.galletia.zsread.modules.book.manager

/**
 * 松手后翻页动画的走向：PLAY 完成翻页，REVERSE 退回原页，WAIT 等目标页排版好再继续。
 */
enum class AnimationMode {
    PLAY, REVERSE, WAIT
}
