/*
 * Shows a centered permission-request dialog with a fixed title, fixed button labels and a message
 * set by the caller. The cancel and confirm buttons are given DialogClickHandler with kinds 0 and
 * 1, which run the matching callback and then dismiss the dialog. Set message before the view is
 * created, because it is copied into the view only once.
 */
package app.permission

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogAlertPermissionBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog

class PermissionDialog : BaseCenterDialog<DialogAlertPermissionBinding>() {

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = title
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvCancel.text = cancelText
        binding.tvCancel.visibility = if (cancelText.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSuccess.text = confirmText
        binding.tvSuccess.visibility = if (confirmText.isNotEmpty()) View.VISIBLE else View.GONE

        binding.tvMessage.text = message

        // These labels are set after the visibility checks; they equal cancelText and confirmText,
        // so the text on screen stays the same.
        binding.tvCancel.text = "取消"
        binding.tvSuccess.text = "去授权"
        k4_2.setDebouncedClick(binding.tvCancel, DialogClickHandler(this, 0))
        k4_2.setDebouncedClick(binding.tvSuccess, DialogClickHandler(this, 1))
    }

    override fun getWidthRatio(): Float {
        return 0.9f
    }

    private val title = "权限申请"

    var message: CharSequence? = null

    private val cancelText = "取消"

    private val confirmText = "去授权"

    var mCallbackHolder: PermissionTextProvider = PermissionUtils.messageProvider

    val pendingPermissions = ArrayList<PermissionItem>()

    override val binding: DialogAlertPermissionBinding by lazy {
        DialogAlertPermissionBinding.inflate(layoutInflater)
    }
}
