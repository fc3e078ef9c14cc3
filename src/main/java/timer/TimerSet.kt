package timer

import com.galletia.zsread.config.time.LimitCause
import com.galletia.zsread.config.time.LimitClock
import com.galletia.zsread.config.time.LimitLog
import com.galletia.zsread.config.time.ReadTimeBase
import com.galletia.zsread.config.time.ReadTimeState

/**
 * The reading-limit spans: reading (while the reader is open), listening and the whole session.
 * A span runs from its start time; one that passes its limit without a user action is paused and
 * its time stops counting (ReadingTimer schedules the checks).
 */
class TimerSet(
    val clock: () -> Long,
    val dispatch: (Runnable) -> Unit,
) {
    val readTimer = ReadTimeState()
    val listenTimer = ReadTimeState()
    val sessionTimer = ReadTimeState()

    /** True while a reader screen is open. */
    var enabled = false

    /** The latest recorded spans, oldest first. */
    val logs = ArrayDeque<LimitLog>()

    /** Records the span of [state] up to now; a span that has not started records nothing. */
    fun record(which: LimitClock, state: ReadTimeState, cause: LimitCause) {
        val start = state.startTime ?: return
        val duration = if (state.paused) limitOf(state) else clock() - start
        logs.addLast(LimitLog(which, duration, cause))
        if (logs.size > MAX_LOGS) logs.removeFirst()
    }

    /** Starts the session span, and the reading span while a reader is open, from now. */
    fun reset(cause: LimitCause?) {
        val now = clock()
        if (enabled) {
            readTimer.recording = true
            readTimer.paused = false
            readTimer.startTime = now
        }
        sessionTimer.recording = true
        sessionTimer.paused = false
        sessionTimer.startTime = now
    }

    /** Stops the reading span (the reader is left, or listening takes over). */
    fun pause(cause: LimitCause?) {
        if (cause != null) record(LimitClock.Read, readTimer, cause)
        readTimer.recording = false
        readTimer.paused = false
        readTimer.startTime = null
    }

    /** Restarts a running listening span from now. */
    fun sync() {
        if (listenTimer.recording && !listenTimer.paused) listenTimer.startTime = clock()
    }

    /**
     * The status of each running span: a span past its limit is paused and reported as stopped.
     */
    fun activeTimers(): List<ReadTimeBase> {
        val now = clock()
        val result = ArrayList<ReadTimeBase>()
        if (readTimer.recording) {
            result.add(if (expire(readTimer, now, READ_LIMIT_MS)) ReadTimeBase.SendEvent else ReadTimeBase.Reading)
        }
        if (listenTimer.recording) {
            result.add(if (expire(listenTimer, now, LISTEN_LIMIT_MS)) ReadTimeBase.PauseListen else ReadTimeBase.Listen)
        }
        if (expire(sessionTimer, now, SESSION_LIMIT_MS)) sessionTimer.recording = false
        return result
    }

    private fun limitOf(state: ReadTimeState): Long = when {
        state === readTimer -> READ_LIMIT_MS
        state === listenTimer -> LISTEN_LIMIT_MS
        else -> SESSION_LIMIT_MS
    }

    private fun expire(state: ReadTimeState, now: Long, limitMs: Long): Boolean {
        val deadline = deadlineFor(state, limitMs) ?: return state.paused
        if (now < deadline) return false
        state.paused = true
        return true
    }

    companion object {
        const val READ_LIMIT_MS = 600_000L
        const val LISTEN_LIMIT_MS = 3_600_000L
        const val SESSION_LIMIT_MS = 7_200_000L
        private const val MAX_LOGS = 50

        /** When a running, unpaused span runs out; null for one that is not counting. */
        fun deadlineFor(state: ReadTimeState, limitMs: Long): Long? =
            if (state.paused) null else state.startTime?.plus(limitMs)
    }
}
