package app.callbacks

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import app.rx.ActionDispatcher
import app.factories.LazyInitializer
import app.wechat.WeChatAuthCancelTask
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.databinding.DialogQrCodeBinding
import com.galletia.zsread.modules.base.dialog.BaseSheetBottomDialog

/**
 * 二维码展示
 */
class QrCodeDialog : BaseSheetBottomDialog<DialogQrCodeBinding>() {

    /**
     * This must be set before the view is created; if it is null, no image is loaded.
     */
    var qrCodeBytes: ByteArray? = null

    /**
     * The binding is built lazily on the first getBinding call.
     */
    val bindingDelegate: g6.m_2<*> = q7.b(LazyInitializer(this, 14))

    override fun getBinding(): DialogQrCodeBinding {
        return bindingDelegate.value as DialogQrCodeBinding
    }

    /**
     * While this is false, every dismissal runs cancelCallback, so set it before dismissing after
     * success.
     */
    var confirmed = false

    var cancelCallback: WeChatAuthCancelTask? = null

    override fun initViewCreated(view: View, bundle: Bundle?) {
        val ivClose: AppCompatImageView = getBinding().ivClose
        k4_2.a(ivClose, ActionDispatcher(this, 7))
        val bytes = qrCodeBytes
        if (bytes != null) {
            val requestManager = com.bumptech.glide.b_2.c(requireContext())
            var request = com.bumptech.glide.j<Drawable>(
                requestManager.a,
                requestManager,
                Drawable::class.java,
                requestManager.b
            ).H(bytes)
            // Apply the disk cache strategy unless one is already set
            if (!q1.a_2.j(request.a, 4)) {
                request = request.a(q1.g_2().e(a1.k.b) as q1.g_2)
            }
            // Apply the shared, locked memory cache options unless already set
            if (!q1.a_2.j(request.a, 256)) {
                // The locked options object is built once, stored in u and then reused by every
                // later request.
                if (q1.g_2.u == null) {
                    val options = q1.g_2().u(true) as q1.g_2
                    if (options.p && !options.r) {
                        throw IllegalStateException("You cannot auto lock an already locked options object, try clone() first")
                    }
                    // These are set before the object is shared, so later requests reuse it
                    // instead of rebuilding it.
                    options.r = true
                    options.p = true
                    q1.g_2.u = options
                }
                request = request.a(q1.g_2.u)
            }
            request.E(getBinding().ivQrCode)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) {
            cancelCallback?.invoke()
        }
    }
}
