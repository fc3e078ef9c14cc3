/*
 * Holds only a book id string, compared by value as a data class.
 */
package com.galletia.zsread.event.bean

data class ReadOverEvent(val bookId:String)
