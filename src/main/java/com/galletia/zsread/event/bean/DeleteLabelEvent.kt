/*
 * Wraps a single label id string in an immutable value with structural equality.
 */
package com.galletia.zsread.event.bean

data class DeleteLabelEvent(val labelId: String)
