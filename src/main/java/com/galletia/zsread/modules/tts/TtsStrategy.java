/*
 * Marker interface with no methods, serving as the common result type of
 * TtsStrategyFactory.select.
 */
package com.galletia.zsread.modules.tts;

public interface TtsStrategy {
}
