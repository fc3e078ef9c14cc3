/*
 * Shows a QR code image in a bottom dialog and reports a cancel when the dialog closes
 * unconfirmed. The caller sets qrCodeBytes before the view is created, then initViewCreated loads
 * those bytes into the image view and attaches a click handler to the close icon. onDismiss runs
 * cancelCallback only while confirmed is still false, so whoever confirms must set it before
 * dismissing.
 */
package app.callbacks

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide

import androidx.appcompat.widget.AppCompatImageView

import app.rx.ActionDispatcher
import app.wechat.WeChatAuthCancelTask
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.databinding.DialogQrCodeBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog

/**
 * 二维码展示
 */
class QrCodeDialog : BaseBottomDialog<DialogQrCodeBinding>() {

    /**
     * Read only in initViewCreated, so it must be set before the view is created; when it is null
     * no image is loaded.
     */
    var qrCodeBytes: ByteArray? = null

    /**
     * The binding is built lazily on the first binding read.
     */
    val bindingDelegate: g6.m_2<*> = q7.b { DialogQrCodeBinding.inflate(layoutInflater) }

    override val binding: DialogQrCodeBinding
        get() = bindingDelegate.value as DialogQrCodeBinding

    /**
     * Nothing here sets it to true; onDismiss checks it to decide whether the dismissal counts as
     * a cancel.
     */
    var confirmed = false

    var cancelCallback: WeChatAuthCancelTask? = null

    override fun initViewCreated(view: View, bundle: Bundle?) {
        val ivClose: AppCompatImageView = binding.ivClose
        // The dispatcher built from this dialog and 7 is what runs when ivClose is clicked.
        k4_2.setDebouncedClick(ivClose, ActionDispatcher(this, 7))
        val bytes = qrCodeBytes
        if (bytes != null) {
            // Loading bytes skips the disk cache and the memory cache, so each code is drawn fresh.
            Glide.with(requireContext()).load(bytes).into(binding.ivQrCode)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The cancel callback runs after the base dismissal, on any dismissal while confirmed is
        // false, and is skipped when no callback is set.
        super.onDismiss(dialog)
        if (!confirmed) {
            cancelCallback?.invoke()
        }
    }
}
