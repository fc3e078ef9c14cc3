/*
 * Shows a bottom sheet with a title and a list of icon-name-color actions, which slides in when
 * its view is created and slides out before it closes. Callers set title and menus, or call
 * setMenus, before showing it, and initViewCreated copies them into the view. Closing through
 * dismissAllowingStateLoss starts the slide-out and schedules the real dismissal with
 * postDelayed(250). onDestroyView disposes that pending task, and callSuperDismiss closes the
 * dialog without the animation.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.AnimRes
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.databinding.DialogBookDeleteBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import io.reactivex.disposables.Disposable

class BookDeleteDialog : BaseBottomDialog<DialogBookDeleteBinding>() {

    var title: String = ""

    val menus = mutableListOf<IIconNameColorAction>()

    private var menuAdapter: IconNameColorAdapter? = null
    /**
     * Defaults to a lambda that does nothing.
     */
    var menuClickCallback: (IIconNameColorAction) -> Any? = {}

    private val bindingLazy = q7.b {
        DialogBookDeleteBinding.inflate(layoutInflater)
    }

    override val binding: DialogBookDeleteBinding
        get() = bindingLazy.value

    /**
     * Holds the pending delayed dismissal so that onDestroyView can dispose it if the view goes
     * away first.
     */
    private var dismissDisposable: Disposable? = null

    override fun dismissAllowingStateLoss() {
        val openAnim =
            AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_out)
        binding.root.startAnimation(openAnim)

        // The base dismissal runs only after the delay, so the view stays in place while the
        // slide-out plays.
        dismissDisposable = postDelayed(250) {
            superDismissAllowingStateLoss()
        }
    }

    /**
     * Gives the companion and the delayed task a way to reach the base-class dismissal, which the
     * override above would otherwise intercept.
     */
    private fun superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    companion object {
        /** Closes the dialog at once, without the slide-out. */
        @JvmStatic
        fun callSuperDismiss(dialog: BookDeleteDialog) {
            dialog.superDismissAllowingStateLoss()
        }
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        binding.tvTitle.text = title

        // Title and menus are read here, so values set before the view exists still take effect.
        // The adapter is kept so that setMenus can refresh it later.
        menuAdapter = IconNameColorAdapter(this, 1).apply {
            binding.rvMenu.layoutManager = LinearLayoutManager(view.context)
            setNewData(menus)
            binding.rvMenu.adapter = this
        }

        k4_2.setDebouncedClick(binding.tvCancel) {
            dismissAllowingStateLoss()
        }

        val openAnim =
            AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_in)
        binding.root.startAnimation(openAnim)
    }

    override fun onDestroyView() {
        dismissDisposable?.dispose()
        dismissDisposable = null
        super.onDestroyView()
    }

    /**
     * Until the view is created, menuAdapter is null, so the list is only stored, and
     * initViewCreated shows it later.
     */
    fun setMenus(menus: List<IIconNameColorAction>) {
        this.menus.clear()
        this.menus.addAll(menus)
        menuAdapter?.setNewData(menus)
    }
}
