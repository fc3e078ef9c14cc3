/*
 * Keeps weakly referenced activities in an insertion-ordered map and offers two operations:
 * finishing and clearing every entry, or returning the most recently inserted live one after
 * pruning cleared references. Each call first runs ensureMainThread, since the map is not
 * synchronized.
 */
package com.galletia.zsread.utils

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.mlkit_common.m4
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

// 全局 Activity 弱引用栈，只允许在主线程访问
object ActivityStack {
    val counter = AtomicLong(0L)
    // 弱引用映射，避免持有 Activity 导致内存泄漏
    val activities = LinkedHashMap<Any, WeakReference<Activity>>()

    fun ensureMainThread() {
        // A thread without a looper gets null here, which also fails the check and throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("ActivityStack must be accessed from main thread")
        }
    }

    // 结束并移除所有 Activity
    fun finishAllActivities() {
        ensureMainThread()
        m4.d("ActivityStack", "pollAllActivity. start...")
        val it = activities.values.iterator()
        while (it.hasNext()) {
            val activity = it.next().get()
            if (activity != null) {
                m4.d("ActivityStack", "pollAllActivity. activity = ${activity.javaClass.simpleName}")
                // Failures in finish are swallowed so one activity cannot stop the rest from being
                // finished and removed.
                runCatching { activity.finish() }
            }
            // Removal goes through the iterator, so entries whose reference was already cleared
            // are dropped too and the map ends empty.
            it.remove()
        }
    }

    @JvmStatic
    fun getTopActivity(): FragmentActivity? {
        ensureMainThread()
        // 清理所有失效的弱引用
        val activityIterator = activities.values.iterator()
        while (activityIterator.hasNext()) {
            if (activityIterator.next().get() == null) {
                activityIterator.remove()
            }
        }
        // 收集存活的 Activity 引用
        val liveActivities = ArrayList<Activity>()
        for (ActivitysRefference in activities.values) {
            val retrievedActivity = ActivitysRefference.get()
            if (retrievedActivity != null) {
                liveActivities.add(retrievedActivity)
            }
        }
        // 栈顶即为最后一个 Activity
        return liveActivities.lastOrNull() as? FragmentActivity
    }

}
