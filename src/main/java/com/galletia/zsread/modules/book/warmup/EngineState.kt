package com.galletia.zsread.modules.book.warmup

/**
 * 预热引擎状态：Idle 未开始，Running 逐章预热中，Paused 因有读者或被暂停而停下，Done 队列已完成。
 */
enum class EngineState {
    Idle, Running, Paused, Done
}
