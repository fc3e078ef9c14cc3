/*
 * Builds a table from ReadStackMode ordinal to a switch case number once, at class initialization.
 * BROWSE maps to 1 and SEARCH to 2, and any other constant stays 0.
 */
package app.reader.menu;

import com.galletia.zsread.event.bean.ReadStackMode;

public abstract class ReadStackModeMap {
    // Maps each ReadStackMode ordinal to its switch case number.
    public static final int[] $SwitchMap$com$zjkj$zsread$event$bean$ReadStackMode;

    static {
        int[] modes = new int[ReadStackMode.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant leaves the other
        // entry set.
        try {
            modes[ReadStackMode.BROWSE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modes[ReadStackMode.SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$zjkj$zsread$event$bean$ReadStackMode = modes;
    }
}
