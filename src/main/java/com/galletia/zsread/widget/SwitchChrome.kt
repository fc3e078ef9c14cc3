package com.galletia.zsread.widget

/**
 * An empty singleton object with no members.
 */
object SwitchChrome
