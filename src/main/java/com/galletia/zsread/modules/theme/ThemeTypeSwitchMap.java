/*
 * Array indexed by ThemeType ordinal in which Custom holds 1 and all other constants hold 0.
 */
package com.galletia.zsread.modules.theme;

/**
 * Switch table over {@link ThemeType} ordinals.
 */
public abstract class ThemeTypeSwitchMap {

    public static final int[] $SwitchMap$com$zjkj$zsread$modules$theme$ThemeType;

    static {
        int[] ordinals = new int[ThemeType.values().length];
        // A missing Custom constant is swallowed, leaving every entry 0.
        try {
            ordinals[ThemeType.Custom.ordinal()] = 1;
        } catch( NoSuchFieldError ignored ) {
        }
        $SwitchMap$com$zjkj$zsread$modules$theme$ThemeType = ordinals;
    }
}
