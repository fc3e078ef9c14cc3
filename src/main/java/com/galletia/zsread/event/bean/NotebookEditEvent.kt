/*
 * Carries a boolean status and a selId string as one immutable value.
 */
package com.galletia.zsread.event.bean

data class NotebookEditEvent(val status: Boolean, val selId: String)
