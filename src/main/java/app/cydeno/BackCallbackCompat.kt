/*
 * Wraps platform calls for back-gesture dispatch, typed Bundle parcelable lookup and accessibility
 * node properties in plain static functions. The register and unregister functions take untyped
 * arguments and cast them, so callers must pass an OnBackInvokedDispatcher and an
 * OnBackInvokedCallback or get a ClassCastException.
 */
package app.cydeno

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object BackCallbackCompat {
    fun getBackDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    fun <T> getParcelable(bundle: Bundle, key: String?, clazz: Class<T>): T? {
        return bundle.getParcelable(key, clazz)
    }

    fun getUniqueId(info: AccessibilityNodeInfo): String? {
        return info.uniqueId
    }

    fun isTextSelectable(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }

    /**
     * Registers at PRIORITY_DEFAULT; to remove it later, pass the same callback instance to
     * unregisterBackCallback.
     */
    fun registerBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback as OnBackInvokedCallback
        )
    }

    fun unregisterBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }
}
