/*
 * Feeds the home screen from the DAO flow of read books, a read-data flow rebuilt from the
 * homeDateStamp StateFlow, and requestRefresh. requestRefresh queues two throttled sync pulls
 * through SyncManager, can restart the local time refresh, and pulls the remote config. A
 * successful pull saves the config and bumps homeDateStamp, which restarts the read-data
 * computation. Throttle times are kept in SyncManager.results under the node names.
 */
package com.galletia.zsread.modules.home.vm

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.data.config.ConfigBean
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.server.repo.ConfigApi
import com.galletia.zsread.sync.data.PullNodeCoroutine
import com.galletia.zsread.sync.data.SyncManager
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import home.model.HomeReadData

/**
 * 首页数据：有阅读记录的书籍列表、阅读数据、系统配置 [ConfigApi]
 *
 */
class HomeViewModel : BaseViewModel() {


    companion object {

        const val TAG = "HomeViewModel"
    }

    // region 变量 ===================================================================================

    /** 书籍仓库 */
    internal val bookRepository by lazy { BookRepository() }

    /** 首页日期戳：变化时触发首页阅读数据重算 */
    private val homeDateStamp: MutableStateFlow<Long> = MutableStateFlow(OffsetClock.currentTimeMillis())

    // endregion 变量 ================================================================================

    /** 拉取系统设置（远端）。 */
    private fun syncUserConfig() {
        // The second callback hands failures to reportConfigError, and the third hands the pulled
        // ConfigBean to applyUserConfig.
        ConfigApi.pullConfig().bindSubscribe(
            { },
            { reportConfigError(it) },
            { applyUserConfig(it) }
        )
    }

    /**
     * 有阅读记录的书籍数据流
     */
    fun flowReadBook(): Flow<List<BookEntity>> {
        val bookDao = BookRepository.bookDao()
        return bookDao.findHasRead()
    }

    /**
     * 首页阅读数据：[homeDateStamp] 每次变化时重新计算。
     */
    fun flowReadData(): Flow<HomeReadData> {
        // transformLatest cancels the computation for an older stamp when a newer one arrives, so
        // a slow run for an outdated stamp is abandoned.
        return homeDateStamp
            .transformLatest { stamp ->
                MonthStatsFlowLambda(this@HomeViewModel).invoke(this, stamp)
            }
    }

    /**
     * 刷新首页日期戳，触发 [flowReadData] 重新计算。
     */
    fun refreshHomeDateStamp() {
        // StateFlow ignores a value equal to the current one, so two refreshes in the same
        // millisecond cause only one recompute.
        homeDateStamp.value = OffsetClock.currentTimeMillis()
    }

    /**
     * 手动刷新首页数据。
     *
     * 流程：
     * 1. 阅读记录、每日阅读各自节流（3 秒内只触发一次）后加入同步队列，未被接受时撤销节流记录
     * 2. 按需刷新本地时间 [ReadTimeConverter]
     * 3. 拉取系统设置 [ConfigApi]
     */
    fun requestRefresh(refreshLocalTime: Boolean) {
        val now = System.currentTimeMillis()
        val lastRecord = SyncManager.results["readRecord"] ?: 0L
        // Throttle example: a last pull at 10000 ms and now at 12500 gives 2500, so the pull is
        // skipped; at 13000 it is queued. The time is stored before enqueueing, so an overlapping
        // call is skipped as well.
        if (now - lastRecord >= 3000L) {
            SyncManager.results["readRecord"] = now
            val rc = SyncManager.nodesByName["readRecord"]
            // When there is no readRecord node, the stored time stays, so calls in the next 3
            // seconds still skip.
            if (rc != null) {
                val accepted = SyncManager.enqueueSync(
                    { PullNodeCoroutine.run(rc, "readRecord") }
                )
                // A rejected enqueue removes the time, so the next call can try again at once.
                if (!accepted) SyncManager.results.remove("readRecord")
            }
        }

        val nowDaily = System.currentTimeMillis()
        val lastDaily = SyncManager.results["readDaily"] ?: 0L
        // Same throttle, with its own time for readDaily.
        if (nowDaily - lastDaily >= 3000L) {
            SyncManager.results["readDaily"] = nowDaily
            val rcd = SyncManager.nodesByName["readDaily"]
            if (rcd != null) {
                val accepted = SyncManager.enqueueSync(
                    { PullNodeCoroutine.run(rcd, "readDaily") }
                )
                if (!accepted) SyncManager.results.remove("readDaily")
            }
        }

        if (refreshLocalTime) {
            ReadTimeConverter.startRefresh()
        }
        syncUserConfig()
    }

    /**
     * 保存拉取到的用户配置与全局配置，并刷新首页日期戳
     */
    private fun applyUserConfig(config: ConfigBean) {
        val userConfig = config.userConfig
        // Null parts of the config leave the previously saved values in place; the stamp is
        // refreshed either way.
        if (userConfig != null) {
            SPSaveUId.userConfig = userConfig
        }
        val globalConfig = config.globalConfig
        if (globalConfig != null) {
            SPSaveUId.globalConfig = globalConfig
        }
        refreshHomeDateStamp()
    }

    private fun reportConfigError(error: ErrorBean) {
        n0_2.error("", error.error)
    }
}
