/*
 * Mutable pair of a character anchor and an elapsed time in milliseconds, both written directly
 * through public fields.
 */
package com.galletia.zsread.modules.tts;

public final class TimelineSnapshot {
    public int anchorChar;
    public long elapsedMs;
}
