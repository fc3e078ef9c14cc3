/*
 * Only the three outcomes are defined here; ordinals follow declaration order, NONE being 0.
 */
package com.galletia.zsread.modules.book.helper

/**
 * 读到末页时对书的处理：已读完的不处理；手动标记阅读状态的提示标记读完；其余自动标记读完。
 */
enum class FinishAction {
    NONE, SHOW_MARK_FINISHED_SNACK, AUTO_MARK_FINISHED
}
