package com.galletia.zsread.modules.tts

/**
 * A request to start reading aloud at some place.
 */
abstract class ReadingStartRequest
