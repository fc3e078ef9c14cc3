package com.galletia.zsread.modules.tts

/**
 * A sleep timer setting shown by the timer sheet: by chapters, by time, or none.
 */
abstract class TimerMode
