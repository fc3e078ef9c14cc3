/*
 * Debug screen that adds test books and shows a live list of the stored books. Tapping add inserts
 * a BookEntity with SYNC status, then bumps the dirty version for the repository's sync name,
 * creating a version-1 record if the update changed no rows. While the activity is at least
 * started, a collector passes every book whose status is not DELETED to the adapter's differ.
 * Because the list is driven by the database flow, the add button never touches the adapter
 * itself.
 */
package com.galletia.zsread.modules.develop

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.callbacks.ActivityRefBinder
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.SyncStatus
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.ActivitySyncTestBinding
import com.galletia.zsread.modules.base.BaseViewModelActivity
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.utils.DeviceIdUtils
import kotlinx.coroutines.launch

class SyncTestActivity : BaseViewModelActivity<SyncTestViewModel, ActivitySyncTestBinding>() {

    override val viewModel: SyncTestViewModel by ZSViewModelLazy(
        SyncTestViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        ActivityRefBinder(this, 8)
    )
    override val binding: ActivitySyncTestBinding by lazy { createBinding(this) }
    /**
     * Created on first use, when onActivityCreated attaches it to the RecyclerView.
     */
    private val adapter: SyncTestAdapter2 by lazy { SyncTestAdapter2() }

    val bookRepository = BookRepository()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.apply {
            rvBookList.adapter = adapter
            rvBookList.layoutManager = LinearLayoutManager(activityThis)
            btnAdd.setOnClickListener {
                lifecycleScope.launch {
                    // Uses a fresh id and a time-stamped name so repeated taps create separate
                    // rows. The fixed remoteId is shared by every test book.
                    val bookEntity = BookEntity(
                        DeviceIdUtils.generateId(),
                        name = "测试书籍 " + System.currentTimeMillis(),
                        status = SyncStatus.SYNC.value, remoteId = 123123L,
                    )
                    BookRepository.bookDao().insert(bookEntity)
                    val syncName = bookRepository.syncName
                    // One timestamp serves both the version update and the fallback insert, so the
                    // two paths record the same updateTime.
                    val currentTimeMillis = System.currentTimeMillis()
                    // Bump the dirty version; add a record when none exists yet
                    if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion(syncName, currentTimeMillis) == 0) {
                        AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
                            SyncDirtyEntity(syncName = syncName, version = 1L, updateTime = currentTimeMillis)
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on start, so the adapter only gets
            // updates while the screen is visible and each restart re-reads the current list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                BookRepository.bookDao()
                    .getAllValidFlow(SyncStatus.DELETED.value)
                    .collect {
                        // The differ computes the changes off the main thread and then notifies
                        // the adapter.
                        adapter.differ.submitList(it)
                    }

            }


        }
    }

    companion object {
        @JvmStatic
        fun createBinding(activity: SyncTestActivity) = ActivitySyncTestBinding.inflate(activity.layoutInflater)
    }
}
