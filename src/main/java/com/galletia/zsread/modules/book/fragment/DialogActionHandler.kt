/*
 * Routes the callbacks of ColorSelectDialog through one BooleanCallback picked by actionKind.
 * Kinds 0 and 2 dismiss the dialog, kind 1 runs onSuccess and then dismisses, and any other kind
 * treats the argument as a colour and applies it. Every branch returns Unit.
 */
package com.galletia.zsread.modules.book.fragment

import callback.BooleanCallback
import kotlin.Unit as KotlinUnit

/**
 * Click and colour-pick actions of [ColorSelectDialog]; [actionKind] selects the action.
 */
class DialogActionHandler(
    val actionKind: Int,
    val owner: ColorSelectDialog
) : BooleanCallback {
    /**
     * arg is cast to View for kinds 0 to 2 and to Int otherwise, so an argument of another type
     * makes the cast throw.
     */
    override fun invoke(arg: Any?): Any = when (actionKind) {
        0 -> {
            val _view = arg as android.view.View
            owner.dismissAllowingStateLoss()
            KotlinUnit
        }
        1 -> {
            val _view = arg as android.view.View
            owner.defaultColor = owner.defaultColor
            owner.onSuccess?.run()
            owner.dismissAllowingStateLoss()
            KotlinUnit
        }
        2 -> {
            val _view = arg as android.view.View
            owner.dismissAllowingStateLoss()
            KotlinUnit
        }
        else -> {
            val color = arg as Int
            owner.defaultColor = color
            // requestId is incremented before applyColor gets it, so each pick passes a higher
            // version than the one before.
            val thisVersion = ++owner.requestId
            owner.isInitialColorSet = false
            owner.isLoadingColor = false
            owner.applyColor(color, thisVersion, 0, false)
            KotlinUnit
        }
    }
}
