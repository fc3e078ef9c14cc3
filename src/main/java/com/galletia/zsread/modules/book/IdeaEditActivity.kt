/*
 * Edits the remark of one highlight passed in through the shared companion field tempLabel. That
 * field is read on create to fill the editor, on save to write the remark back, and is cleared in
 * onDestroy. Saving sets the remark on that same entity, shows a loading alert and hands the
 * entity to updateHighlight on the IO dispatcher.
 */
package com.galletia.zsread.modules.book

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.ActivityIdeaEditBinding
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.res.ColorResources
import app.ui2.ChineseConverter
import app.ui2.ClickHandler

class IdeaEditActivity : ReadDerivedActivity<ActivityIdeaEditBinding>() {

    companion object {
        /**
         * This field is static, so it outlives any one activity. When it is null, the editor
         * starts empty and saving does nothing.
         */
        var tempLabel: BookHighlightEntity? = null
        
        fun onSaveClick(activity: IdeaEditActivity, view: View) {
            activity.requestSave()
        }
        
        fun focusEditBody(binding: ActivityIdeaEditBinding) {
            KeyboardUtils.showSoftInput(binding.etEditBody)
            // 激活编辑状态，移动光标到末尾
            val length = binding.etEditBody.text?.length ?: 0
            binding.etEditBody.setSelection(length)
        }
        
        
    }

    private fun requestSave() {
        val label = tempLabel ?: return
        val remark = binding.etEditBody.text.toString()
        // Only an empty string is rejected; a remark of only spaces passes.
        if (remark.isEmpty()) {
            ToastHelper.showToast("请输入想法")
            return
        }
        // The entity is changed in place before the IO launch, so the object in tempLabel carries
        // the new remark even before the write finishes.
        label.remark = remark
        showLoadingAlert("正在保存...")
        lifecycleScope.launch(Dispatchers.IO) {
            updateHighlight(label)
        }
    }

    override val binding: ActivityIdeaEditBinding by lazy {
        ActivityIdeaEditBinding.inflate(this.layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.hideTitleBackground()
        titleBar.setRightText("保存", ClickHandler(this, 9))
        binding.run {
            tempLabel?.let {
                etEditBody.setText(it.remark)
                tvEditDesc.text = "引自: ${ChineseConverter.convertToCurrentEnv(it.underline)}"
                // The filter is set after setText and only when a label exists, so it caps later
                // edits at 2000 characters.
                etEditBody.filters = arrayOf(InputFilter.LengthFilter(2000))
            }

            // After 100 ms, focusEditBody shows the keyboard and moves the cursor to the end. For
            // a 12-character remark, that is position 12.
            timeDelay(100L) {
                focusEditBody(this@run)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared field keeps the next opening of the editor from seeing this label.
        tempLabel = null
    }

    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        binding.tvEditDesc.run {
            k4_2.tintBackground(j4_2.c(ColorResources.skin_background_fill), this)
        }
    }
}
