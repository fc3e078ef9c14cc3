/*
 * Receives time-tick and battery-change broadcasts and republishes them on LiveEventBus. The
 * current time in milliseconds from OffsetClock goes out as TIME_CHANGED, and the battery level
 * goes out as BATTERY_CHANGED. Each event is posted only when its value differs from the last one
 * seen, which the two volatile fields keep between calls.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.utils.OffsetClock

class TimeBatteryReceiver : BroadcastReceiver() {
    @Volatile
    var batteryLevel: Int = 0
    // Last posted time, in whole seconds
    @Volatile
    var lastMinute: Long = 0

    override fun onReceive(context: Context, intent: Intent) {
        n0_2.debug("onReceive. action = " + intent.action, "TimeBatteryReceiver")
        val action = intent.action
        when (action) {
            Intent.ACTION_TIME_TICK -> {
                val now = OffsetClock.currentTimeMillis()
                // Whole seconds, so ticks in different seconds always post. Only repeats within
                // the same second are dropped.
                val currentMinute = now / 1000L
                if (lastMinute != currentMinute) {
                    lastMinute = currentMinute
                    n0_2.debug("onReceive. postEvent = ACTION_TIME_TICK", "TimeBatteryReceiver")
                    LiveEventBus.get<Any>("TIME_CHANGED").post(now)
                }
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                // A missing extra yields -1. Because batteryLevel starts at 0, the first broadcast
                // posts unless the level is exactly 0.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                if (batteryLevel != level) {
                    batteryLevel = level
                    n0_2.debug("onReceive. postEvent = ACTION_BATTERY_CHANGED", "TimeBatteryReceiver")
                    LiveEventBus.get<Any>("BATTERY_CHANGED").post(level)
                }
            }
        }
    }
}
