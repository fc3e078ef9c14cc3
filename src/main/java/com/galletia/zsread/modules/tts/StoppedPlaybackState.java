/*
 * Another field-less TimerMode, reached through its single INSTANCE.
 */
package com.galletia.zsread.modules.tts;

public final class StoppedPlaybackState extends TimerMode {

    public static final StoppedPlaybackState INSTANCE = new StoppedPlaybackState();
}
