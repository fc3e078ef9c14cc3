package androidx.room;

import kotlin.ranges.RangesKt;

/** Clamping of a value into a range (the range must not be empty). */
public final class T_2 {

    private T_2() {
    }

    public static float b(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int c(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
