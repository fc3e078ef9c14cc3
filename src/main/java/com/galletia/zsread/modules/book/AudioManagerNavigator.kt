/*
 * Builds an intent for AudioManagerActivity with the book id under the "bookId" extra, adds the
 * fixed flag set, and passes it with the context to l0_2.d.
 */
package com.galletia.zsread.modules.book

import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.mlkit_common.l0_2

object AudioManagerNavigator {
    @JvmStatic
    fun launch(context: Context, bookId: String) {
        val intent = Intent(context, AudioManagerActivity::class.java)
        intent.putExtra("bookId", bookId)
        intent.addFlags(537001984)
        l0_2.d(context, intent)
    }
}
