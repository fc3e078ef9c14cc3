/*
 * Bundles several unrelated one-argument callbacks in one Function1, chosen by the id given at
 * construction. The argument is cast to the type that case expects, so a mismatched argument
 * throws a cast exception. Ids without a case return Unit.
 */
package com.galletia.zsread.modules.home.vm

import android.text.method.LinkMovementMethod
import com.google.android.gms.internal.mlkit_common.M6_2
import com.galletia.zsread.databinding.AlertDialogBinding
import com.galletia.zsread.modules.tts.TtsAudioCache
import com.galletia.zsread.sync.data.SyncManager
import java.io.File

class MultiFunction(private val id: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (id) {
        // Accepts a file only when its path has no pending entry and the cache check passes.
        7 -> (p1 as File).let { file -> !TtsAudioCache.pendingByPath.containsKey(file.absolutePath) && TtsAudioCache.isValidCache(file) }
        8 -> (p1 as File).let { file -> file.isFile && file.name.substringAfterLast('.', "").equals("wav", ignoreCase = true) }
        // The speed is held in tenths, so 15 becomes 1.5, formatted in the default locale.
        9 -> (p1 as Int).let { speedInt -> "%.1f".format(speedInt / 10f) }
        12 -> Unit
        15 -> (p1 as MatchResult).groupValues[1]
        16 -> (p1 as String).let { inner -> "<p>${M6_2.a(inner)}</p>" }
        25 -> ArrayList<Any?>()
        26 -> ArrayList<Any?>()
        // Returns the count before incrementing it.
        27 -> SyncManager.activeCount.getAndIncrement()
        28 -> (p1 as AlertDialogBinding).let { dialogBinding -> dialogBinding.tvMessage.movementMethod = LinkMovementMethod.getInstance(); dialogBinding.tvMessage.highlightColor = 0 }
        29 -> Unit
        else -> Unit
    }
}
