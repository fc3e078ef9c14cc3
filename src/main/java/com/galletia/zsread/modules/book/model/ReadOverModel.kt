/*
 * Holds a name, time and description as CharSequence for display.
 */
package com.galletia.zsread.modules.book.model

data class ReadOverModel(val name: CharSequence, val time: CharSequence, val desc: CharSequence)
