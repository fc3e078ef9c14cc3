/*
 * Two constant Integer sets, timerDurations and chapterPresets, each built once at class load from
 * a literal array.
 */
package com.galletia.zsread.modules.tts;

import java.util.Set;

import app.collections.ArrayUtils;

public abstract class TtsPresets {

    public static final Set<Integer> timerDurations = ArrayUtils.toSet( new Integer[]{ 900, 1800, 3600, 5400 } );

    public static final Set<Integer> chapterPresets = ArrayUtils.toSet( new Integer[]{ 1, 3, 5 } );
}
