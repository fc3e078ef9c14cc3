/*
 * Lets an implementer hand out its MyBottomSheetBehavior, or null when it has none.
 */
package com.galletia.zsread.widget.behavior

interface BehaviorProvider {
    fun getBehavior(): MyBottomSheetBehavior?
}
