/*
 * A bottom dialog lists menuItems in a RecyclerView through IconNameColorAdapter and has a cancel
 * row. It slides in when its view is created. dismissAllowingStateLoss starts the slide-out, then
 * closes the dialog 250 ms later through postDelayed, and onDestroyView disposes that pending
 * call. callSuperDismiss closes it at once, without the animation.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.databinding.DialogMenuBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import io.reactivex.disposables.Disposable
import app.res.AnimRes

class MenuListDialog() : BaseBottomDialog<DialogMenuBinding>() {
    @JvmField
    var menuAdapter: IconNameColorAdapter? = null

    /**
     * Handed to the adapter in initViewCreated, so items added before the view exists are listed.
     */
    @JvmField
    val menuItems: ArrayList<IIconNameColorAction?> = ArrayList()

    @JvmField
    var menuClickListener: (Any?) -> Any? = { }

    @JvmField
    var dismissDisposable: Disposable? = null

    @JvmField
    val bindingLazy = q7.b { DialogMenuBinding.inflate(layoutInflater) }

    override val binding: DialogMenuBinding
        get() = bindingLazy.value

    companion object {
        @JvmStatic
        fun callSuperDismiss(dialog: MenuListDialog) {
            dialog.superDismissAllowingStateLoss()
        }
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialogBinding = bindingLazy.value
        val recyclerView = dialogBinding.rvMenu
        val layoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = layoutManager
        // The adapter is kept in menuAdapter for later updates.
        recyclerView.adapter = IconNameColorAdapter(this, 0).apply {
            menuAdapter = this
            setNewData(menuItems)
        }
        k4_2.setDebouncedClick(dialogBinding.tvCancel) {
            // onCancel runs before the animated dismissal begins.
            onCancel?.run()
            dismissAllowingStateLoss()
        }
        val slideUpAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_in)
        dialogBinding.root.startAnimation(slideUpAnim)
    }

    override fun dismissAllowingStateLoss() {
        val slideDownAnim = AnimationUtils.loadAnimation(context, AnimRes.slide_bottom_out)
        bindingLazy.value.root.startAnimation(slideDownAnim)
        // The real dismissal runs once the slide-out animation has had time to play.
        dismissDisposable = postDelayed(250L) { superDismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        // Disposes the handle from postDelayed and clears it, so the scheduled dismissal is
        // released with the view.
        dismissDisposable?.dispose()
        dismissDisposable = null
        super.onDestroyView()
    }

    /**
     * Calls the base dismissal directly, skipping the animation in the override; used by the
     * delayed call and by callSuperDismiss.
     */
    private fun superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }
}
