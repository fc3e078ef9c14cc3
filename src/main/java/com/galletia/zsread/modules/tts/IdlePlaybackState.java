/*
 * Field-less TimerMode singleton exposed through a shared INSTANCE.
 */
package com.galletia.zsread.modules.tts;

public final class IdlePlaybackState extends TimerMode {

    public static final IdlePlaybackState INSTANCE = new IdlePlaybackState();
}
