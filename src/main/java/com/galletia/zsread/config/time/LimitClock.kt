package com.galletia.zsread.config.time

/**
 * The reading-limit clock a span belongs to: reading, or listening (auto) time.
 */
enum class LimitClock {
    Read, Auto
}
