/*
 * Drives the reading, listening and session timers held in one TimerSet and keeps a single timeout
 * check armed on the main looper. tick, setRunning and setEnabled change timer state, record
 * elapsed segments and pass the affected statuses to scheduleNext. scheduleNext pushes them to
 * ReadTimeHelper and posts timeoutTask for the earliest deadline. When that task fires, refresh
 * calls scheduleNext again, so the check keeps re-arming until no timer has a deadline.
 */
package com.galletia.zsread.config.time

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import timer.TimerSet

object ReadingTimer {
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not stretch or shrink recorded time;
     * work the TimerSet dispatches is posted to the main looper.
     */
    val timers = TimerSet(
        clock = { SystemClock.elapsedRealtime() },
        dispatch = { runner -> mainHandler.post(runner) },
    )

    /**
     * Kept as one instance so removeCallbacks can cancel the pending check before a new one is
     * posted.
     */
    val timeoutTask = Runnable { refresh() }

    /**
     * 更新阅读/听书状态，并安排下一次超时检查
     */
    fun scheduleNext(changed: List<ReadTimeBase>) {
        changed.forEach {
            when (it) {
                ReadTimeBase.Reading -> ReadTimeHelper.setReadStatus(true)
                ReadTimeBase.SendEvent -> ReadTimeHelper.setReadStatus(false)
                ReadTimeBase.Listen -> ReadTimeHelper.setListenStatus(true)
                ReadTimeBase.PauseListen -> ReadTimeHelper.setListenStatus(false)
            }
        }
        // Cancelling first means this object has at most one check pending at a time.
        mainHandler.removeCallbacks(timeoutTask)
        val nextDeadline = listOf(
            TimerSet.deadlineFor(timers.readTimer, 600_000L),
            TimerSet.deadlineFor(timers.listenTimer, 3_600_000L),
            TimerSet.deadlineFor(timers.sessionTimer, 7_200_000L),
        ).filterNotNull().minOrNull() ?: return
        val delay = nextDeadline - SystemClock.elapsedRealtime()
        // An overdue deadline runs at once; deadlines 30,000 and 90,000 past now post the check in
        // 30,000.
        mainHandler.postDelayed(timeoutTask, if (delay < 0L) 0L else delay)
    }

    /**
     * 定时刷新阅读状态
     */
    fun refresh() {
        // When the session timer is not recording, no status changes, but the check is still
        // re-armed.
        scheduleNext(if (!timers.sessionTimer.recording) emptyList() else timers.activeTimers())
    }

    /**
     * 阅读心跳检测
     */
    fun tick() {
        val nextScheduled = mutableListOf<ReadTimeBase>()

        val readState = timers.readTimer
        val autoState = timers.listenTimer

        // A paused read timer is resumed and queued as Reading; a running one closes its current
        // segment and starts a new one from now.
        if (readState.paused) {
            timers.record(LimitClock.Read, readState, LimitCause.TouchReset)
            readState.paused = false
            nextScheduled.add(ReadTimeBase.Reading)
            timers.reset(null)
        } else if (readState.startTime != null) {
            timers.record(LimitClock.Read, readState, LimitCause.TouchReset)
            readState.startTime = timers.clock()
        }

        when {
            autoState.paused && autoState.recording -> {
                autoState.paused = false
                autoState.startTime = timers.clock()
                timers.record(LimitClock.Auto, autoState, LimitCause.TouchReset)
                // Avoids queuing Reading twice when both timers were resumed.
                if (!nextScheduled.contains(ReadTimeBase.Reading)) {
                    nextScheduled.add(ReadTimeBase.Reading)
                }
            }

            autoState.startTime != null -> {
                timers.record(LimitClock.Auto, autoState, LimitCause.TouchReset)
                autoState.startTime = timers.clock()
            }
        }
        nextScheduled.addAll(timers.activeTimers())
        scheduleNext(nextScheduled)
    }

    /**
     * 设置运行状态
     * @param running 是否运行
     */
    fun setRunning(running: Boolean) {
        val autoState = timers.listenTimer
        var needRefresh = false
        val nextScheduled = mutableListOf<ReadTimeBase>()

        if (running) {
            // Only the first running call starts recording; repeated calls just re-arm the check.
            if (!autoState.recording) {
                autoState.recording = true
                timers.pause(null)
                timers.sync()
            }
        } else {
            val forceTimeout = LimitCause.Start
            if (autoState.recording || autoState.startTime != null || autoState.paused) {
                // needRefresh has to be read before paused is cleared below.
                needRefresh = autoState.paused && timers.enabled
                if (autoState.startTime != null) {
                    timers.record(LimitClock.Auto, autoState, LimitCause.LeaveClear)
                }
                autoState.recording = false
                autoState.startTime = null
                autoState.paused = false
                timers.reset(forceTimeout)
                if (needRefresh) {
                    nextScheduled.add(ReadTimeBase.Reading)
                }
            } else {
                timers.reset(forceTimeout)
            }
        }

        scheduleNext(nextScheduled)
    }

    /**
     * 设置启用状态
     * @param nextEnabled 是否启用
     */
    fun setEnabled(nextEnabled: Boolean) {
        val autoState = timers.listenTimer
        val nextScheduled = mutableListOf<ReadTimeBase>()

        timers.enabled = nextEnabled
        if (!nextEnabled) {
            val forceTimeout = LimitCause.LeaveClear
            timers.pause(forceTimeout)
            if (autoState.startTime != null) {
                timers.record(LimitClock.Auto, autoState, forceTimeout)
            }
            autoState.startTime = null
            autoState.paused = false
        } else {
            timers.sync()
            timers.reset(LimitCause.Start)
        }

        scheduleNext(nextScheduled)
    }
}
