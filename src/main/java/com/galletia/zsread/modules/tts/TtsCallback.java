/*
 * Marker interface with no methods, so implementers are identified by type alone.
 */
package com.galletia.zsread.modules.tts;

public interface TtsCallback {
}
