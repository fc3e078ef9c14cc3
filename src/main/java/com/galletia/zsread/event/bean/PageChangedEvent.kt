/*
 * Carries chapter, page and word indices; a plain class, so equality is by identity.
 */
package com.galletia.zsread.event.bean

class PageChangedEvent(val chapterIndex: Int, val pageIndex: Int, val wordIndex: Int)
