/*
 * Bottom sheet with a wheel picker. The starting index and the item texts come from arguments
 * under "index" and "desc", while the title comes from the title field. OK runs onSuccess and then
 * closes; Cancel only closes.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogPickerSelectBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher

class PickerSelectDialog : BaseBottomDialog<DialogPickerSelectBinding>() {
    override val binding by lazy {
        DialogPickerSelectBinding.inflate(layoutInflater)
    }

    var selectedIndex: Int = DEFAULT_INDEX
    var title: String = ""

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is read from the field, not from arguments, so it must be set before the view
        // is created.
        val title = this.title
        // Missing arguments give index 0 and an empty list. selectedIndex is reset to this
        // argument each time the view is built.
        val index = arguments?.getInt("index") ?: 0
        val items = arguments?.getStringArrayList("desc") ?: arrayListOf()
        selectedIndex = index
        binding.run {
            tvTitle.text = title
            k4_2.setDebouncedClick(btnCancel) { dismissAllowingStateLoss() }
            k4_2.setDebouncedClick(btnOk) {
                onSuccess?.run()
                dismissAllowingStateLoss()
            }
            wvContentData.setData(index, items)
            wvContentData.setOnWheelChangedListener(ReadEventDispatcher(this@PickerSelectDialog, 8))
        }
    }

    /**
     * The wheel's normal and selected text colors come from the current skin each time this runs.
     */
    override fun refreshSkinTheme() {
        binding.wvContentData.setTextColor(j4_2.c(R.color.skin_main_content_color))
        binding.wvContentData.setSelectedTextColor(j4_2.c(R.color.skin_main_title_color))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
