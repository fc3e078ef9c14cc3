/*
 * Immutable pair of a chapter id and a segment key, with value-based equality.
 */
package com.galletia.zsread.modules.book.manager

data class LandingSegment(val chapterId: String, val segmentKey: String)
