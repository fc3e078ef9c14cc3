package com.galletia.zsread.modules.tts;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole-minute sleep-timer choices from 1 to 360.
 */
public abstract class SleepTimerOptions {

    public static final List<Integer> minuteRange;

    static {
        // Ascending, so the first element is the minimum (1) and the last is the maximum (360).
        List<Integer> minutes = new ArrayList<>();
        for (int minute = 1; minute <= 360; minute++) {
            minutes.add(minute);
        }
        minuteRange = minutes;
    }

    /**
     * Converts a running timer's remaining seconds to whole minutes clamped to [minuteRange].
     * Non-positive input yields 15.
     */
    public static int toTimerMinutes(int remainingSeconds) {
        if (remainingSeconds <= 0) {
            return 15;
        }
        // Integer division truncates. For example, 125 s gives 2, 30 s gives 0 and is raised to 1,
        // and 30000 s gives 500 and is capped at 360.
        int minutes = remainingSeconds / 60;
        List<Integer> range = SleepTimerOptions.minuteRange;
        int first = range.get(0).intValue();
        int last = range.get(range.size() - 1).intValue();
        if (minutes < first) {
            return first;
        }
        if (minutes > last) {
            return last;
        }
        return minutes;
    }
}
