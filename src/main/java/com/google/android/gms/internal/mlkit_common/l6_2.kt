package com.google.android.gms.internal.mlkit_common

import app.storage.KeyValueStore
import app.storage.PreferencesStore

/** The per-book store of chapter word counts. */
object l6_2 {
    @JvmStatic
    fun a(bookId: String): KeyValueStore = PreferencesStore.open("book_words_$bookId")
}
