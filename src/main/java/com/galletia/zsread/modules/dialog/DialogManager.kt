/*
 * Shows the app's dialogs from a FragmentManager. Each companion function creates a dialog, fills
 * its arguments or fields, and calls show with a fixed tag; all but showVersionAlert return the
 * dialog so the caller can set it up further. Any exception thrown by show is caught and printed,
 * and the dialog is still returned. queueMessage shows a toast at once or holds it, using isReady
 * and pendingMessage, which are companion fields that INSTANCE and secondaryInstance share.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.modules.book.wrap.LazyInitializer
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.ui2.CallbackRunnable
import com.galletia.zsread.utils.ToastHelper
import common.MainThread

class DialogManager {

    // Posts the message right away once ready, otherwise keeps it for later.
    @Synchronized
    fun queueMessage(message: String?) {
        // When not ready only the latest message is kept, so an earlier pending message is
        // overwritten. Ready messages are posted to the main thread as a toast.
        if (isReady) {
            MainThread.post { ToastHelper.showToast(message) }
        } else {
            pendingMessage = message
        }
    }

    fun showContactServiceDialog(fragmentManager: FragmentManager) {
        val confirmAction = LazyInitializer(21)
        // The dialog is shown before it is filled in. This works because AlertDialog's setters
        // refresh only after view creation, and initViewCreated applies whatever the fields hold.
        val dialog = showAlert(fragmentManager, true)
        dialog.setDialogTitle("联系客服")
        dialog.setMessage("即将跳转到微信")
        dialog.setConfirmButton("允许", CallbackRunnable(4, confirmAction))
    }

    companion object {
        @JvmField
        var isReady = false

        @JvmField
        var pendingMessage: String? = null

        @JvmField
        val INSTANCE = DialogManager()

        @JvmField
        val secondaryInstance = DialogManager()

        @JvmStatic
        fun showMenuDialog(
            fragmentManager: FragmentManager,
            enableTheme: Boolean
        ): BottomMenuDialog {
            val dialog = BottomMenuDialog()
            val args = Bundle()
            args.putBoolean("supportThemeSwitch", enableTheme)
            dialog.arguments = args
            try {
                dialog.show(fragmentManager, "MenuDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }

        @JvmStatic
        fun showConfirmDialog(
            fragmentManager: FragmentManager,
            message: String,
            enableTheme: Boolean = true,
            confirmText: String? = null,
            cancelText: String? = null
        ): ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putBoolean("supportThemeSwitch", enableTheme)
            args.putString("message", message)
            // A null text leaves its key out of the bundle altogether.
            if (confirmText != null) {
                args.putString("confirm", confirmText)
            }
            if (cancelText != null) {
                args.putString("cancel", cancelText)
            }
            dialog.arguments = args
            // The message goes into both the arguments and the dialog's field.
            dialog.message = message
            try {
                dialog.show(fragmentManager, "ConfirmBottomDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }

        @JvmStatic
        fun showEditContentDialog(
            fragmentManager: FragmentManager,
            title: String?,
            content: String = "",
            hint: String = "",
            maxLength: Int = 12,
            enableTheme: Boolean = false
        ): EditContentDialog {
            val dialog = EditContentDialog().apply {
                // A null title becomes an empty string.
                titleText = title ?: ""
                inputText = content
                themeEnabled = enableTheme
                // An empty hint leaves namePlaceholder at the dialog's own value.
                if (hint.length != 0) {
                    namePlaceholder = hint
                }
                maxNameLength = maxLength
            }
            try {
                dialog.show(fragmentManager, "EditContentDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }

        @JvmStatic
        fun showAlert(
            fragmentManager: FragmentManager,
            cancelable: Boolean = true
        ): AlertDialog {
            // The theme is attached but not turned on; themed stays false until enableTheme is
            // called.
            val themeColors = ThemeColorManager
            val dialog = AlertDialog()
            // One flag drives both the fragment's cancelable state and AlertDialog's outside-touch
            // default.
            dialog.setCancelable(cancelable)
            dialog.cancelable = cancelable
            dialog.theme = themeColors
            try {
                dialog.show(fragmentManager, "Alert")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }

        /**
         * The bottom confirm dialog with a message and a confirm text ("" keeps the dialog's own);
         * defaultsMask is the callers' mask of the arguments left at their defaults (16: the cancel
         * text), which showConfirmDialog's defaults stand for.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, message: String, confirmText: String, defaultsMask: Int): ConfirmDialog =
            showConfirmDialog(fragmentManager, message, confirmText = confirmText.ifEmpty { null })

        /** The same bottom confirm dialog as [show]. */
        @JvmStatic
        fun confirm(fragmentManager: FragmentManager, message: String, confirmText: String, defaultsMask: Int): ConfirmDialog =
            show(fragmentManager, message, confirmText, defaultsMask)

        /** The same bottom confirm dialog as [show], as the colour screens call it. */
        @JvmStatic
        fun showConfirmDialog(fragmentManager: FragmentManager, message: String, confirmText: String, defaultsMask: Int): ConfirmDialog =
            show(fragmentManager, message, confirmText, defaultsMask)

        @JvmStatic
        fun showVersionAlert(
            fragmentManager: FragmentManager,
            versionData: VersionBean
        ) {
            val dialog = VersionDialog()
            // Assigned before show so the data is in place when the dialog builds its view.
            dialog.version = versionData
            try {
                dialog.show(fragmentManager, "VersionAlert")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
