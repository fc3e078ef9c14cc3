/*
 * Carries three integer counts, all, underline and idea, with value-based equality.
 */
package com.galletia.zsread.event.bean

data class NotebookCountEvent(val all: Int, val underline: Int, val idea: Int)
