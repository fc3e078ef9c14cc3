/*
 * Mutable recording flags that start as not recording, not paused, with no startTime.
 */
package com.galletia.zsread.config.time;

public final class ReadTimeState {
    public boolean recording = false;
    public Long startTime = null;
    public boolean paused = false;
}
