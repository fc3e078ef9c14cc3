/*
 * Builds a view binding only when invoked: the caller pairs a screen object with a case number,
 * and invoke inflates the binding for that case using the screen's layoutInflater. Because the
 * class is itself a () -> Any? function, it can be stored and called later by code that expects a
 * no-argument factory, and nothing is inflated before that call.
 */
package com.galletia.zsread.config.time

import com.galletia.zsread.databinding.ActivityBookWallBinding
import com.galletia.zsread.databinding.AutoContentDialogBinding
import com.galletia.zsread.databinding.DialogBackgroundBottomBinding
import com.galletia.zsread.databinding.DialogPageAnimBottomBinding
import com.galletia.zsread.databinding.DialogPdfSettingBottomBinding
import com.galletia.zsread.databinding.FragmentReadTimeBinding
import com.galletia.zsread.databinding.MoreSettingDialogBinding
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.fragment.AutoContentFragment
import com.galletia.zsread.modules.book.fragment.BackgroundBottomDialogFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment2
import com.galletia.zsread.modules.book.fragment.PdfSettingDialog
import com.galletia.zsread.modules.calendar.HeatTimesFragment

/**
 * Deferred action shared by several screens; [caseIndex] selects what is computed from [target].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        val index = caseIndex
        val delegateThis0 = target
        // Only 4, 10, 11, 18, 20, 21 and 22 are matched explicitly; every other index falls to the
        // else branch, which expects a HeatTimesFragment.
        return when (index) {
            // Each branch casts target to one class, so a target that does not match its
            // caseIndex, or a null target, throws instead of returning null.
            4 -> ActivityBookWallBinding.inflate((delegateThis0 as BookWallActivity).layoutInflater)
            10 -> AutoContentDialogBinding.inflate((delegateThis0 as AutoContentFragment).layoutInflater)
            11 -> DialogBackgroundBottomBinding.inflate((delegateThis0 as BackgroundBottomDialogFragment).layoutInflater)
            // Cases 18 and 20 inflate the same MoreSettingDialogBinding but expect two different
            // fragment classes as target.
            18 -> MoreSettingDialogBinding.inflate((delegateThis0 as MoreSettingDialogFragment2).layoutInflater)
            20 -> MoreSettingDialogBinding.inflate((delegateThis0 as MoreSettingDialogFragment).layoutInflater)
            21 -> DialogPageAnimBottomBinding.inflate((delegateThis0 as PageAnimDialogFragment2).layoutInflater)
            22 -> DialogPdfSettingBottomBinding.inflate((delegateThis0 as PdfSettingDialog).layoutInflater)
            else -> FragmentReadTimeBinding.inflate((delegateThis0 as HeatTimesFragment).layoutInflater)
        }
    }
}
