/*
 * Plain class holding book ids; without data, equality is by identity only.
 */
package com.galletia.zsread.event.bean

class BookChangedEvent(val bookIds: List<String>)
