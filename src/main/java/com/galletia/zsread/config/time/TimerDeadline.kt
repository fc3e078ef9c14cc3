/*
 * Pairs a LimitClock with its deadline and start time; toString labels it Due.
 */
package com.galletia.zsread.config.time

data class TimerDeadline(
    val clock: LimitClock,
    val deadline: Long,
    val startedAt: Long,
) {
    override fun toString(): String = "Due(clock=$clock, deadline=$deadline, startedAt=$startedAt)"
}
