/*
 * Holds a LimitClock, a LimitCause and an elapsed millisecond count as one value.
 */
package com.galletia.zsread.config.time

data class LimitLog(val clock: LimitClock, val elapsedMs: Long, val cause: LimitCause)
