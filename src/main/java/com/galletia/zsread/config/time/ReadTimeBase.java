package com.galletia.zsread.config.time;

/**
 * A reading-time status to apply: reading on or off, listening on or off.
 */
public abstract class ReadTimeBase {
    public static final ReadTimeBase Reading = new ReadTimeBase() {};
    public static final ReadTimeBase SendEvent = new ReadTimeBase() {};
    public static final ReadTimeBase Listen = new ReadTimeBase() {};
    public static final ReadTimeBase PauseListen = new ReadTimeBase() {};
}
