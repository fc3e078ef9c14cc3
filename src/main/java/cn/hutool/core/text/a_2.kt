package cn.hutool.core.text

import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.UploadHelper
import com.galletia.zsread.widget.NumOptionView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Callbacks of the reader settings and the upload helper, picked by kind: 18 applies a font size
 * chosen in the settings panel, 20 emits the stored upload token while it is still valid, else "".
 */
class a_2(private val kind: Int) : NumOptionView.OnNumCallback, ObservableOnSubscribe<Any> {

    override fun onNumChanged(num: Int, isUser: Boolean) {
        ZSReadConfig.textSize = num
        ZSReadConfig.requestStyles()
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The token and its fetch time are written together under the same lock.
        val token = synchronized(UploadHelper) {
            val age = OffsetClock.currentTimeMillis() - SPUser.uploadTimes
            if (SPUser.uploadToken.isNotEmpty() && age in 0 until TOKEN_LIFETIME_MS) SPUser.uploadToken else ""
        }
        emitter.onNext(token)
        emitter.onComplete()
    }

    private companion object {
        /** Upload tokens are issued for one hour; one minute is kept in hand. */
        const val TOKEN_LIFETIME_MS = 59L * 60L * 1000L
    }
}
