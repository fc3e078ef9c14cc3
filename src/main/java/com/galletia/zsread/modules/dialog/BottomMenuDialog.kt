/*
 * Shows a bottom sheet with text menu rows and a cancel button. It slides in when the view is
 * created and slides out before it really closes. initViewCreated copies menuItems, selectedIndex
 * and highlightSelected into a DialogMenuAdapter once, so these must be set before the view
 * exists. Only setMenuItems pushes later changes. Row clicks reach itemCallback, and applyTheme
 * recolours the sheet and its rows.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogMenuBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver
import io.reactivex.disposables.Disposable
import app.res.AnimRes

class BottomMenuDialog : BaseBottomDialog<DialogMenuBinding>() {
    private val bindingDelegate by lazy { DialogMenuBinding.inflate(layoutInflater) }
    var menuAdapter: DialogMenuAdapter? = null
    val menuItems: ArrayList<CharSequence> = ArrayList()
    var selectedIndex: Int = -1
    var highlightSelected: Boolean = false
    /**
     * Receives the clicked row's adapter position from DialogMenuAdapter.
     */
    var itemCallback: (Any?) -> Any? = DialogActionHandler(1)
    /**
     * The delayed close posted by dismissAllowingStateLoss, disposed in onDestroyView.
     */
    var dismissDisposable: Disposable? = null

    override val binding: DialogMenuBinding
        get() = bindingDelegate

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = bindingDelegate
        binding.rvMenu.layoutManager = LinearLayoutManager(view.context)
        menuAdapter = DialogMenuAdapter(this).also { adapter ->
            adapter.selectedIndex = selectedIndex
            adapter.boldSelected = highlightSelected
            adapter.setNewData(menuItems)
            binding.rvMenu.adapter = adapter
        }
        k4_2.setDebouncedClick(binding.tvCancel) {
            onCancel?.run()
            dismissAllowingStateLoss()
        }
        binding.root.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_in))
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Lets back and outside taps cancel the dialog. Any exception thrown while setting
            // this is swallowed.
            runCatching {
                isCancelable = true
                dialog.setCanceledOnTouchOutside(true)
            }
        }
    }

    /**
     * Every close, including the one from the cancel button, first plays the slide-out animation.
     * The real dismiss runs 250 ms later.
     */
    override fun dismissAllowingStateLoss() {
        binding.root.startAnimation(
            AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_out)
        )
        // 等退出动画播放完再真正关闭弹窗
        val disposable: Disposable = postDelayed(((250).toLong())) {
            super@BottomMenuDialog.dismissAllowingStateLoss()
        }
        dismissDisposable = disposable
    }

    /**
     * Sets useThemeColors so that rebinding gives rows the theme colours. Errors are swallowed by
     * runCatching.
     */
    fun applyTheme() {
        runCatching {
            val binding = bindingDelegate
            k4_2.tintBackground(ThemeResolver.shiftedBackColor, binding.root)
            binding.tvCancel.setTextColor(ThemeResolver.shiftedSubtitleColor)
            k4_2.tintBackground(ThemeResolver.shiftedLineColor, binding.viewLine)
            val adapter = menuAdapter
            if (adapter != null) {
                adapter.useThemeColors = true
                adapter.notifyDataSetChanged()
            }
            menuAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The pending delayed dismiss is disposed before super tears the view down.
     */
    override fun onDestroyView() {
        dismissDisposable?.dispose()
        dismissDisposable = null
        super.onDestroyView()
    }

    /**
     * menuItems keeps a copy for a view created later. If the adapter already exists, it receives
     * the new list directly.
     */
    fun setMenuItems(items: List<CharSequence>) {
        menuItems.clear()
        menuItems.addAll(items)
        menuAdapter?.setNewData(items)
    }
}
