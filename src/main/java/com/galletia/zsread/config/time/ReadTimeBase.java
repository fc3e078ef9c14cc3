package com.galletia.zsread.config.time;

/**
 * Has no members; it can only be extended, never instantiated.
 */
public abstract class ReadTimeBase {
}
