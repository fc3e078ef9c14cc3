/*
 * Shows an update dialog for a VersionBean that must be set before the dialog is created. With no
 * version, initViewCreated leaves the views unfilled. onCreate makes forced versions
 * non-cancelable. initViewCreated fills the name and description, binds clicks, puts the buttons
 * in state 0 through handleSubmitNew, and launches the download coroutine. After the first layout,
 * adjustBodyHeight caps the scrolling body, and the download events can later move the dialog to
 * other states.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.databinding.VersionDailogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import kotlinx.coroutines.launch

class VersionDialog : BaseCenterDialog<VersionDailogBinding>() {

    /**
     * Read in onCreate and initViewCreated, so assigning it after the dialog is created has no
     * effect on cancelability or content.
     */
    var version: VersionBean? = null

    var contentText = ""

    val bindingLazy = lazy { VersionDailogBinding.inflate(layoutInflater) }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        version?.let { vb ->
            binding.run {
                tvVersionName.text = vb.versionName
                k4_2.setDebouncedClick(tvVersionMain, SiteOrSettingsClickListener(this@VersionDialog, 0))
                tvVersionDesc.text = vb.descs
                k4_2.setDebouncedClick(tvVersionUpdate, VersionDialogClickListener(this@VersionDialog, vb))
                k4_2.setDebouncedClick(ivVersionClose, VersionDialogClickListener(vb, this@VersionDialog))
                k4_2.setDebouncedClick(llHint, SiteOrSettingsClickListener(this@VersionDialog, 1))
            }
            // State 0 falls into the else branch and shows the update button, with the loading
            // view hidden.
            handleSubmitNew(0)

            // View bounds are zero before layout, so the height is only computed once the root has
            // been laid out.
            binding.root.doOnLayout {
                adjustBodyHeight(0)
            }

            // The version's download events show its progress and install the finished package.
            lifecycleScope.launch {
                versionDownloadCoroutine(vb)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes back presses and outside touches unable to close a forced update.
        if (version?.isForce == true) {
            isCancelable = false
        }
    }

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override val binding: VersionDailogBinding
        get() = bindingLazy.value

    // State 1 shows the loading view, state 2 the install button, any other state the update button
    fun handleSubmitNew(state: Int) {
        // A grey-status version hides the main link and the hint in every state.
        val isGreyStatus = version?.isGreyStatus() == true

        // The close icon is hidden only when isForce is true; a null version or a false flag shows
        // it.
        binding.ivVersionClose.isVisible = version?.isForce != true

        when (state) {
            1 -> {
                binding.tvVersionMain.isVisible = !isGreyStatus
                binding.tvVersionUpdate.isGone = true
                binding.tvHint.isVisible = !isGreyStatus
                binding.tvVersionLoad.isVisible = true
            }

            2 -> {
                binding.tvVersionMain.isVisible = !isGreyStatus
                binding.tvVersionUpdate.text = "安装新版本APP"
                binding.tvVersionUpdate.isVisible = true
                binding.tvHint.isGone = isGreyStatus
                binding.tvVersionLoad.isGone = true
            }

            else -> {
                binding.tvVersionMain.isVisible = !isGreyStatus
                binding.tvVersionUpdate.text = "立即更新"
                binding.tvVersionUpdate.isVisible = true
                binding.tvHint.isGone = isGreyStatus
                binding.tvVersionLoad.isGone = true
            }
        }
    }

    // Limits the body so the dialog fits in 80% of the screen height, re-measuring up to three times
    fun adjustBodyHeight(attempt: Int) {
        val topOfScrollView = binding.svBody.top
        val bottomOfLlHint = binding.llHint.bottom
        val bottomOfScrollView = binding.svBody.bottom
        // Example: svBody spans 200 to 900 and llHint ends at 1000, so diff = -100 and totalHeight
        // = 300.
        val diff = bottomOfScrollView - bottomOfLlHint
        val totalHeight = topOfScrollView - diff

        val screenHeight = resources.displayMetrics.heightPixels

        val minHeight = binding.svBody.minimumHeight
        // Example: a screen 2000 high gives 1600 - 300 = 1300; if that fell below a minimumHeight
        // of 400, the target would be 400.
        val maxAllowed = (screenHeight * 0.8F).toInt() - totalHeight
        val targetHeight = maxAllowed.coerceAtLeast(minHeight)

        // Only a change triggers another layout pass. Calls with attempts 0, 1 and 2 may each
        // schedule one, so this runs at most four times in all.
        if (binding.svBody.maxHeight != targetHeight) {
            binding.svBody.maxHeight = targetHeight
            if (attempt < 3)
                binding.root.doOnLayout {
                    adjustBodyHeight(attempt + 1)
                }
        }
    }
}
