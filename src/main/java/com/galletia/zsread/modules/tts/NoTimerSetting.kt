package com.galletia.zsread.modules.tts

/**
 * No sleep timer is running.
 */
object NoTimerSetting : TimerMode()
