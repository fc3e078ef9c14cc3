/*
 * Handles long presses by kind. Kind 0 clears the book wall. Kind 1 offers a long-pressed web
 * image as the book cover through a confirm dialog. Any other kind runs secondaryWrap on the menu
 * overlay. target is cast to the type that its kind expects, so a mismatched pair throws
 * ClassCastException.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.WebCoverDialog
import com.galletia.zsread.modules.website.WebImageActivity
import app.reader.menu.ReadMenuOverlay

/**
 * 多处共用的长按监听，[kind] 决定执行的动作。
 */
class ReadLongClickListener(private val target: Any, private val kind: Int) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return when (kind) {
            // The result of clearWallBooks decides whether the press is consumed.
            0 -> BookWallActivity.clearWallBooks(target as BookWallActivity, view)
            1 -> {
                val activity = target as WebImageActivity
                val hitTestResult = activity.binding.webView.hitTestResult
                // 5：图片，8：带链接的图片
                if (hitTestResult.type == 5 || hitTestResult.type == 8) {
                    val extra = hitTestResult.extra
                    if (extra != null) {
                        n0_2.debug("hitTestResult. path = $extra", "WebImageActivity_TAG")
                        val dialog = WebCoverDialog()
                        dialog.imageMode = true
                        // A failing show is only printed, and the fields below are still set on
                        // the dialog.
                        try {
                            dialog.show(activity.supportFragmentManager, "Alert")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        dialog.imageUrl = extra
                        // After each field change, refreshView is called only once the dialog's
                        // view exists.
                        if (dialog.isViewCreated) {
                            dialog.refreshView()
                        }
                        dialog.message = "确认将图片设置为《${activity.bookName}》的封面吗?"
                        if (dialog.isViewCreated) {
                            dialog.refreshView()
                        }
                        // The confirm action receives the activity and the image URL.
                        val onSuccess = ActionDispatchRunnable(activity, extra, 10)
                        dialog.confirmText = "确定"
                        dialog.onSuccess = onSuccess
                        if (dialog.isViewCreated) {
                            dialog.refreshView()
                        }
                        return true
                    }
                }
                // Any other hit type, or a null extra, leaves the press unconsumed.
                false
            }

            else -> (target as ReadMenuOverlay).secondaryWrap?.let {
                it.invoke()
                true
            } ?: false
        }
    }

}
