/*
 * Restarts the auto-read job: cancels and clears the old job and resets the last page-turn time
 * before refreshing the auto mark, so no old job runs alongside the new one.
 */
package com.galletia.zsread.modules.book.wrap.worker

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.modules.book.DispatchRunnable
import com.galletia.zsread.modules.book.wrap.ChapterLoadTask
import com.galletia.zsread.modules.book.wrap.ReadBookRunnable
import kotlinx.coroutines.launch

/**
 * 重建自动阅读 job：取消旧 job、刷新自动标记、在宿主 Activity 的生命周期作用域中启动加载任务，
 * 最后投递首页绘制。
 */
internal fun AutoScrollController.resetAutoMark(): Boolean {
    val view = layoutView
    view.autoJob?.cancel()
    view.autoJob = null
    view.lastPageTurnTime = 0L
    view.contentCallback.refreshAutoMark()
    // 仅在能找到宿主 Activity 时才启动加载任务
    k4_2.findActivity(view)?.let { activity ->
        view.autoJob = activity.lifecycleScope.launch { ChapterLoadTask(view).run(this) }
        // Posted only when an activity was found, together with the job launch.
        view.post(ReadBookRunnable(view, 4))
    }
    // Runs even without an activity; the return value is the result of post.
    return layoutView.post(DispatchRunnable(this, 7))
}
