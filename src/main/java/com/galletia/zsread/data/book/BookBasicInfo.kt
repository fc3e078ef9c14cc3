/*
 * Bundles a book's name, source, description, user, cover and other details as read-only strings.
 */
package com.galletia.zsread.data.book

data class BookBasicInfo(
    val bookName: String,
    val bookFrom: String,
    val bookDesc: String,
    val bookUser: String,
    val bookCover: String,
    val bookOthers: String
)
