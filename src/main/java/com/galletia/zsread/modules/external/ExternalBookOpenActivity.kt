/*
 * Receives files opened from other apps. Each intent, whether it arrives at creation or through
 * onNewIntent, is handed to ExternalBookImporter.handleIntent in a lifecycle coroutine, and only
 * the newest such job stays alive. A lazily built ImportResultHandler shares the book launcher,
 * the fragment manager and the overlay hiding, so import outcomes can be acted on here.
 */
package com.galletia.zsread.modules.external

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.databinding.ActivityExternalBookOpenBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.modules.imports.FileUnzipNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 外部文件入口承接页：Activity 只做事件转发与 UI 控制。
 */
class ExternalBookOpenActivity : BaseActivity<ActivityExternalBookOpenBinding>() {
    override val binding: ActivityExternalBookOpenBinding by lazy { ActivityExternalBookOpenBinding.inflate(layoutInflater) }

    private val viewBookHelper by lazy {
        BookLauncher(lifecycleScope)
    }

    /**
     * 仅保留最近一次 prepare 任务，新任务到来时取消旧任务。
     */
    private var prepareJob: Job? = null

    internal val importResultHandler by lazy {
        ImportResultHandler(
            activity = this,
            fragmentManager = supportFragmentManager,
            lifecycleScope = lifecycleScope,
            viewBookHelper = viewBookHelper,
            hideOverlay = { hideImportOverlay() },
            importAction = { model ->
                // 先回到首页，再打开解压页
                HomeNavigator.start(this)
                FileUnzipNavigator.start(this, model)
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the file now being handled.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Cancelling first stops a slow earlier import from finishing after, and overriding, the
        // newer request; lifecycleScope also ends the job on destroy.
        prepareJob?.cancel()
        prepareJob = lifecycleScope.launch {
            ExternalBookImporter.handleIntent(this@ExternalBookOpenActivity, intent)
        }
    }

    internal fun showImportOverlay() {
        binding.importOverlay.visibility = View.VISIBLE
        binding.lavImportAnim.let {
            // Stopping before reloading restarts the loading animation from its beginning if the
            // overlay is shown again while already visible.
            it.cancelAnimation()
            it.setAnimation("lottie/lottie_loading.json")
            it.playAnimation()
        }
    }

    internal fun hideImportOverlay() {
        // Stops playback so the animation does not keep running while hidden.
        binding.lavImportAnim.cancelAnimation()
        binding.importOverlay.visibility = View.GONE
    }
}
