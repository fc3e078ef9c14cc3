/*
 * Shows the user's "mine" tab: a profile header and a two-column grid of option cards whose
 * descriptions carry reading, listening, note, finished-book and cloud totals. refreshReadData
 * computes those totals from the local database and falls back, total by total, to the last remote
 * statistics held in userReadTimes whenever a local count is zero. pullRemoteReadTime fetches
 * those statistics, caches non-empty ones in SPSaveUId and then recomputes; refreshAccountInfo
 * stores the account in SPUser and redraws the header. Refreshes come from pull-to-refresh, the
 * live time values, event-bus events and the tab becoming visible again. Building the lazy option
 * list is what assigns the lateinit card fields, so it must happen before any refresh.
 */
package com.galletia.zsread.modules.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.data.time.ReadTimeStaModel
import com.galletia.zsread.databinding.FragmentMineBinding
import com.galletia.zsread.event.bean.BookChangedEvent
import com.galletia.zsread.event.bean.UserInfoChangedEvent
import com.galletia.zsread.modules.base.BaseViewModelFragment
import com.galletia.zsread.modules.base.vm.zsViewModel
import app.bookshelf.MineOptionsAdapter
import com.galletia.zsread.modules.home.vm.MineViewModel
import com.galletia.zsread.modules.user.UserInfoActivity
import com.galletia.zsread.data.account.UserBean
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.reflect.jvm.jvmName
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.utils.ImageLoader

import app.theme.HighlightType
import app.theme.RecordType
import app.theme.SyncStatus
import app.database.schema.AppDatabaseHolder

import kotlinx.coroutines.Job

import java.util.concurrent.TimeUnit

class MineFragment : BaseViewModelFragment<MineViewModel, FragmentMineBinding>(FragmentMineBinding::inflate) {

    companion object {}

    override val viewModel: MineViewModel by zsViewModel()

    private lateinit var cloudManagerOptions: MineOptionsModel
    private lateinit var readTimeOptions: MineOptionsModel
    private lateinit var readListenOptions: MineOptionsModel

    private lateinit var readOverOptions: MineOptionsModel
    private lateinit var readWallOptions: MineOptionsModel

    private lateinit var readLockOptions: MineOptionsModel

    /**
     * Remote statistics used as fallbacks; starts Empty, is replaced by the SPSaveUId cache in
     * onFragmentCreated and by each non-empty remote pull.
     */
    private var userReadTimes: ReadTimeStaModel = ReadTimeStaModel.Empty

    /**
     * Entry order is the grid order and is read by index in the span lookup; the read-over/wall
     * and website/cloud entries have step 1 and sit side by side as half-width pairs. Evaluating
     * this list runs each apply block, which is the only place the lateinit card fields get
     * assigned.
     */
    private val options: MutableList<MineOptionsModel> by lazy {
        mutableListOf(
            MineOptionsModel(
                id = 0,
                icon = R.mipmap.ic_mine_read_time,
                name = "阅读时长",
                back = 0,
            ).apply {
                position = 0
                readTimeOptions = this
            },
            MineOptionsModel(
                id = 1,
                icon = R.mipmap.ic_mine_listen_time,
                name = "听书时长",
                back = 1,
                padding = j4_2.a(1.5)
            ).apply {
                position = 0
                readListenOptions = this
            },
            MineOptionsModel(
                id = 2,
                icon = R.mipmap.ic_mine_read_records,
                name = "阅读笔记",
                back = 2,
                padding = j4_2.a(1)
            ).apply {
                position = 0
                readLockOptions = this
            },

            MineOptionsModel(
                id = 1,
                icon = R.mipmap.ic_mine_read_over,
                name = "读完",
                back = 3,
                step = 1,
                padding = j4_2.a(1.5),
                data = Z6.a("读完").apply {
                    textSize = 15
                    bold = true
                    appendWithStyle()
                }.builder
            ).apply {
                position = 0
                readOverOptions = this
            },
            MineOptionsModel(
                id = 11,
                icon = R.mipmap.ic_mine_read_wall,
                name = "书墙",
                back = 3,
                step = 1,
                padding = j4_2.a(2),
                data = Z6.a("书墙").apply {
                    textSize = 15
                    bold = true
                    appendWithStyle()
                }.builder
            ).apply {
                position = 0
                readWallOptions = this
            },

            MineOptionsModel(
                id = 12,
                icon = R.drawable.ic_mine_website,
                name = "网页版",
                back = 3,
                step = 1,
                data = Z6.a("网页版").apply {
                    textSize = 15
                    bold = true
                    appendWithStyle()
                }.builder,
                desc = "大屏，摸鱼专用"
            ),


            MineOptionsModel(
                id = 9,
                icon = R.mipmap.ic_mine_cloud,
                name = "云同步",
                back = 3,
                step = 1,
                data = Z6.a("云同步").apply {
                    textSize = 15
                    bold = true
                    appendWithStyle()
                }.builder,
                desc = "已存储 0 本"
            ).apply {
                position = 0
                cloudManagerOptions = this
            },

            MineOptionsModel(
                id = 8,
                icon = R.mipmap.ic_mine_helper,
                name = "帮助中心",
                back = 0,
                next = true
            ),
            MineOptionsModel(
                id = 10,
                icon = R.mipmap.ic_mine_score,
                name = "联系客服",
                back = 1,
                next = true
            ),
            MineOptionsModel(
                id = 5,
                icon = R.mipmap.ic_mine_share,
                name = "分享应用",
                back = 1,
                padding = j4_2.a(0.5),
                next = true
            ),
            MineOptionsModel(
                id = 7,
                icon = R.mipmap.ic_mine_setting,
                name = "设置",
                back = 2,
                next = true
            )
        )
    }

    /**
     * Stays null until onFragmentCreated sets it, so a refresh before then updates the models but
     * redraws nothing.
     */
    var mineAdapter: MineOptionsAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshReadData() {

        val list = AppDatabaseHolder.getDatabase().readRecordDao.getAll()

        // Counts distinct non-blank days across non-deleted read and listen records, e.g. records
        // on days A, A and B plus one with a blank day give 2.
        var r = (list.asSequence()
            .filter { it.status != SyncStatus.DELETED.value }
            .filter { it.type == RecordType.TYPE_READ.value || it.type == RecordType.TYPE_LISTEN.value }
            .map { it.day }
            .filter { it.isNotBlank() }
            .distinctBy { it }
            .count())
        // Zero local days means no usable local data, so the remote day total is shown instead.
        if (r <= 0) {
            r = userReadTimes.readDayTotal
        }

        readTimeOptions.desc = "已阅读 ${r} 天"


        // A null or non-positive live value falls back to the remote total.
        val readTime = ReadTimeConverter.totalReadTimeLive.value ?: 0L


        // The remote total is multiplied by 1000 before use, so a remote 90 becomes 90000.
        val readTimeComputeText = if (readTime > 0) readTime else {
            userReadTimes.run {
                readTimeTotal * 1000L
            }
        }


        readTimeOptions.data = S6.h(readTimeComputeText, j4_2.c(R.color.skin_main_title_color), 12, false, false)

        val readListenTime = ReadTimeConverter.totalAudioTimeLive.value ?: 0L

        val readListenTimeComputeText = if (readListenTime > 0) readListenTime else {
            userReadTimes.run {
                audioTimeTotal * 1000L
            }
        }

        readListenOptions.data = S6.h(readListenTimeComputeText, j4_2.c(R.color.skin_main_title_color), 12, false, false)


        var bookList = AppDatabaseHolder.getDatabase().bookDao.getAll()

        // A zero count is turned into null so the Elvis operator picks the remote readBookTotal;
        // both the finished and the wall card show this same number.
        val bookFinishTotal = bookList.asSequence().count { it.isOver }.run {
            if (this <= 0) null else this
        } ?: userReadTimes.readBookTotal

        readOverOptions.desc = "累计 ${bookFinishTotal} 本"
        readWallOptions.desc = "藏书 ${bookFinishTotal} 本"

        //读笔记
        var noteList = AppDatabaseHolder.getDatabase().bookHighlightDao.getAll()

        noteList = noteList.filter { it.status != SyncStatus.DELETED.value }

        // Underline and idea counts fall back independently, so 3 local underlines with no local
        // ideas give 3 plus the remote thought total.
        var lineCount = noteList.asSequence().count { it.type == HighlightType.Underline.value }.run {
            if (this <= 0) null else this
        } ?: userReadTimes.readLineTotal
        var ideaCount = noteList.asSequence().count { it.type == HighlightType.Idea.value }.run {
            if (this <= 0) null else this
        } ?: userReadTimes.readThoughtTotal

        // Each appendWithStyle() closes one styled segment: first the bold total, then " 条" at size 12.
        readLockOptions.data = Z6.a("${lineCount + ideaCount}").apply {
            bold = true
            appendWithStyle()
            text = " 条"
            textSize = 12
            appendWithStyle()
        }.builder

        readLockOptions.desc = "划线 $lineCount 条, 想法 $ideaCount 条"



        //云同步
        var cloudCount = bookList.count { it.isCloud && (it.status != SyncStatus.DELETED.value) }
        cloudCount = if (cloudCount <= 0) userReadTimes.cloudBookTotal else cloudCount

        cloudManagerOptions.desc = "已存储 ${cloudCount} 本"

        mineAdapter?.notifyDataSetChanged()
    }

    private var visibleRefreshJob: Job? = null

    /**
     * Cancelling the pending job first means rapid show/hide changes end in one load, which starts
     * 400 ms after the last call.
     */
    private fun refreshWhenVisible() {

        visibleRefreshJob?.cancel()
        visibleRefreshJob = timeDelay(400L) {
            loadContentData()
        }

    }

    private fun updateUserInfo() {
        val userInfo = SPUser.user

        ImageLoader.loadRoundedHead(userInfo.showAvatar(), binding.ivMineIcon)

        binding.tvMineName.text = userInfo.showNickname()

        // The hint is displayed whenever the signature text is empty.
        binding.tvMineDesc.hint = "个性签名"
        binding.tvMineDesc.text = userInfo.userMark
    }

    override fun loadContentData() {
        super.loadContentData()

        // Both requests run independently; each updates its own part of the screen when it
        // answers.
        pullRemoteReadTime()

        refreshAccountInfo()

    }

    private fun pullRemoteReadTime() {
        AccountApi.loadPullReadTime()
            .run {
                // Mapping errors to Empty keeps the subscriber running, so the refresh spinner
                // still stops and local totals still redraw after a failed request.
                onErrorReturn { ReadTimeStaModel.Empty }
            }
            .run {
                // The last argument makes errors wait out the 800 ms delay as well instead of
                // arriving early.
                delay(800L, TimeUnit.MILLISECONDS, true)
            }
            .run {
                bindDefaultSub {
                    // Only a real result replaces the cache and the fallbacks; Empty leaves the
                    // previous values in use.
                    if (ReadTimeStaModel.Empty != it) {
                        SPSaveUId.lastReadTimes = it as ReadTimeStaModel
                        this@MineFragment.userReadTimes = it
                    }
                    binding.refreshLayout.finishRefresh()
                    refreshReadData()
                }
            }
    }

    private fun refreshAccountInfo() {

        AccountApi.userInfo().run {
            bindDefaultSub { userBean ->
                // A reply that lands after the sign-out does not sign the user back in.
                if (!SPUser.isLogin()) return@bindDefaultSub
                // Saved before updateUserInfo because that method reads the user back from SPUser.
                SPUser.user = userBean

                updateUserInfo()
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataObserve() {
        //阅读时长
        ReadTimeConverter.totalReadTimeLive.run {
            observe(this@MineFragment) {
                refreshReadData()
            }
        }

        //听书时长
        ReadTimeConverter.totalAudioTimeLive.run {
            observe(this@MineFragment) {
                refreshReadData()
            }
        }

        // The fragment is the lifecycle owner, so these observers stop with it.
        LiveEventBus.get(UserInfoChangedEvent::class.jvmName, UserInfoChangedEvent::class.java).observe(this) {
            updateUserInfo()
        }

        //书籍状态改变
        LiveEventBus.get(BookChangedEvent::class.jvmName, BookChangedEvent::class.java).observe(this) {
            pullRemoteReadTime()
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {

        binding.run {
            k4_2.setDebouncedClick(llMineUser) {
                val context = requireContext()
                context.startActivity(Intent(context, UserInfoActivity::class.java))
            }
        }

        binding.rvMineItems.run {
            // Two spans per row; the lookup below decides whether an option takes one or both.
            layoutManager = GridLayoutManager(requireActivity(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Options with step 1 take one of the two spans (half width); all others
                    // span the full row.
                    override fun getSpanSize(position: Int): Int =
                        if (options[position].step == 1) 1 else 2
                }
            }
            // MineFragmentHolder is kept in mineAdapter so refreshReadData can redraw it after
            // changing the shared list.
            adapter = MineFragmentHolder(this@MineFragment).apply {
                mineAdapter = this
                setNewData(options)
            }
        }

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
        }

        // Loaded before the first refreshReadData so zero local counts show the last saved remote
        // values rather than Empty ones.
        userReadTimes = SPSaveUId.lastReadTimes

        updateUserInfo()

        refreshReadData()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Becoming visible schedules a delayed reload; being hidden drops any reload still
        // pending.
        if (hidden.not()) {
            refreshWhenVisible()
            return
        }
        visibleRefreshJob?.cancel()
        visibleRefreshJob = null
    }

    override fun onResume() {
        // Read before super.onResume() so the check uses the flag's value from before the base
        // class handles resume.
        val isInit = isAutoLoadContent

        super.onResume()

        // While the flag is set, no delayed reload is scheduled and any pending one is cancelled;
        // otherwise resuming schedules one.
        if (isInit) {
            visibleRefreshJob?.cancel()
            visibleRefreshJob = null
            return
        }
        refreshWhenVisible()
    }

}
