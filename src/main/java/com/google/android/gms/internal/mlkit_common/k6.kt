package com.google.android.gms.internal.mlkit_common

/** Forgets a book's chapter word counts (its chapters are parsed again). */
object k6 {
    @JvmStatic
    fun a(bookId: String) {
        l6_2.a(bookId).clear()
    }
}
