/*
 * Builds a table from HomeMode ordinal to switch case label. Slots 0, 1 and 2 hold 1, 2 and 3, and
 * any further slot stays 0.
 */
package com.galletia.zsread.modules.home;

public abstract class HomeSwitchMap {
    public static final int[] $SwitchMap$com$zjkj$zsread$modules$home$HomeMode;

    static {
        int[] mapping = new int[HomeMode.values().length];
        // Each store sits in its own try, so a NoSuchFieldError in one leaves the others in place.
        try {
            b2.g_2 companion = HomeMode.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            b2.g_2 companion = HomeMode.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            b2.g_2 companion = HomeMode.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zjkj$zsread$modules$home$HomeMode = mapping;
    }
}
