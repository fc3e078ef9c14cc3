package com.galletia.zsread.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The reader's bottom sheets: a BottomSheetBehavior whose listeners, kept in callbacks, get the
 * state first and the sheet second.
 */
class MyBottomSheetBehavior : BottomSheetBehavior<View> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val callbacks = ArrayList<BottomSheetCallback>()

    init {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                callbacks.toList().forEach { it.onStateChanged(newState, bottomSheet) }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callbacks.toList().forEach { it.onSlide(bottomSheet, slideOffset) }
            }
        })
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(newState: Int, bottomSheet: View)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    companion object {
        /**
         * The sheet behavior of a view inside a CoordinatorLayout; one is installed when the view
         * has none yet.
         */
        @JvmStatic
        fun from(view: View): MyBottomSheetBehavior {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? MyBottomSheetBehavior
                ?: MyBottomSheetBehavior().also { params.behavior = it }
        }
    }
}
