/*
 * Centered dialog that offers a local cover, a remote cover, a reset of the custom cover, or
 * cancel for book. The choice reaches the caller through the base onSuccess and onCancel
 * callbacks. Both cover options set isLocal before calling onSuccess, so the callback can read
 * which one was picked, and restore calls onCancel. refreshCover redraws the preview from book and
 * can be called again after book changes.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.CustomCoverDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog

/**
 * 封面选择弹窗
 */
class CoverDialog : BaseCenterDialog<CustomCoverDialogBinding>() {
    private val viewBinding: CustomCoverDialogBinding by lazy {
        CustomCoverDialogBinding.inflate(layoutInflater, null, false)
    }

    /**
     * 书籍类
     */
    var book: BookEntity? = null

    /**
     * 是否本地封面
     */
    var isLocal = false
    override val binding: CustomCoverDialogBinding
        get() = viewBinding
    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.run {

            k4_2.setDebouncedClick(tvLocals) {
                isLocal = true
                onSuccess?.run()
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(llRemote) {
                isLocal = false
                onSuccess?.run()
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(tvRestore) {
                // Restore reuses onCancel as its callback; the plain cancel button below calls no
                // callback and only closes.
                onCancel?.run()
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(tvCancel) {
                dismissAllowingStateLoss()
            }
            refreshCover()
        }
        //设置取消
        setDialogCancel(true)
        setDialogCanceledOnTouchOutside(true)
    }

    /**
     * Fraction handed to the base dialog through getWidthRatio.
     */
    override fun getWidthRatio(): Float {
        return 0.75f
    }

    fun refreshCover() {
        viewBinding.apply {
            ivCover.loadCover(book?.showCover(), book?.showName())
            // Restore shows only when the book has a non-empty coverCustom; a null book, or a null
            // or empty value, hides it.
            tvRestore.visibility =
                if (book != null && book!!.coverCustom != null && book!!.coverCustom!!.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
