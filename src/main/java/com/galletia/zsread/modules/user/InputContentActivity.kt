/*
 * Shows a single text field for editing one value and hands the trimmed text back to the caller as
 * an Rx result. The caller passes the label, starting text, hint, length limit and line mode as
 * intent extras. The activity reads them lazily, keeps the trimmed text up to date on every
 * change, and returns it only when it is not empty.
 */
package com.galletia.zsread.modules.user

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ActivityInputContentBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.result.RxResult
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.Observable

class InputContentActivity : BaseActivity<ActivityInputContentBinding>() {

    override val binding: ActivityInputContentBinding by lazy {
        ActivityInputContentBinding.inflate(layoutInflater)
    }

    private val showName: String by lazy { intent.getStringExtra("name") ?: "修改内容" }
    private val showDesc: String by lazy { intent.getStringExtra("desc") ?: "" }
    private val showHint: String by lazy { intent.getStringExtra("hint") ?: "输入内容" }
    /**
     * Defaults to -1 when absent; only a positive value shows the counter and limits the length.
     */
    val showCount: Int by lazy { intent.getIntExtra("count", -1) }
    private val showMulti: Boolean by lazy { intent.getBooleanExtra("multi", false) }
    var inputContent: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?): Unit = with(binding) {
        titleBar.hideTitleBackground()
        titleBar.setTitle("编辑" + showName)
        if (showCount > 0) {
            tvCount.isVisible = true
            etContent.filters = arrayOf(InputFilter.LengthFilter(showCount))
        }
        if (showMulti) {
            etContent.minLines = 4
        }
        with(etContent) {
            // The listener is registered before the delayed fill, so setting the starting text
            // also sets inputContent, and an unchanged prefilled value can be submitted.
            doOnTextChanged { s, _, _, _ ->
                tvCount.text = "${s?.length ?: 0}/$showCount"
                inputContent = s.toString().trim()
            }
        }
        k4_2.setDebouncedClick(btnSubmit) {
            // The check uses the trimmed text, so input made only of spaces is rejected with a
            // toast.
            if (inputContent.isNotEmpty()) {
                RxResult.exitWithString(activityThis, inputContent)
            } else {
                ToastHelper.showToast("${showName}不能为空")
            }
        }
        timeDelay(50L) {
        etContent.setText(showDesc)
        etContent.setHint(showHint)
        tvCount.text = "${showDesc.length}/$showCount"
        }
        Unit
    }

    companion object {
        /**
         * 打开编辑页，返回输入的内容
         */
        fun startForResult(
            activity: BaseActivity<*>,
            name: String,
            desc: String,
            hint: String,
            count: Int,
            multi: Boolean
        ): Observable<String> {
            // The extra keys must match the ones read by the lazy properties above.
            val intent = Intent(activity, InputContentActivity::class.java)
                .putExtra("name", name)
                .putExtra("desc", desc)
                .putExtra("hint", hint)
                .putExtra("count", count)
                .putExtra("multi", multi)
            return RxResult.startForString(activity, intent)
        }

        /** The field's first fill: the given text, the hint and the length count. */
        fun bindViews(binding: ActivityInputContentBinding, activity: InputContentActivity) = with(binding) {
            // Reads the given activity's lazy extras, so that activity's intent must already carry
            // them.
            etContent.setText(activity.showDesc)
            etContent.setHint(activity.showHint)
            tvCount.text = "${activity.showDesc.length}/${activity.showCount}"
        }
    }

}
