package com.galletia.zsread.config.time

/**
 * Why a reading-limit span was recorded: a touch restarted it, the reader was left, or a span
 * started.
 */
enum class LimitCause {
    TouchReset, LeaveClear, Start
}
