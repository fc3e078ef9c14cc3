/*
 * Holds a childMode string and a needBack flag; as a plain class, instances compare by identity.
 */
package com.galletia.zsread.event.bean

/**
 * needBack is false whenever callers leave it out.
 */
class OpenChildEvent(val childMode: String, val needBack: Boolean = false) {
    /**
     * Each mode constant's value equals its own name, so every string is distinct.
     */
    companion object {
        const val MODE_AUTO_PAGE = "MODE_AUTO_PAGE"
        const val MODE_AUTO_PAGE_CLOSE = "MODE_AUTO_PAGE_CLOSE"
        const val MODE_CLICK_RECT = "MODE_CLICK_RECT"
        const val MODE_FONT_SETTING = "MODE_FONT_SETTING"
        const val MODE_FONT_TYPE = "MODE_FONT_TYPE"
        const val MODE_MORE_SETTING = "MODE_MORE_SETTING"
        const val MODE_PAGE_ANIM = "MODE_PAGE_ANIM"
        const val MODE_BACK_COLOR = "MODE_BACK_COLOR"
        const val MODE_CUSTOM_IMAGE = "MODE_CUSTOM_IMAGE"
        const val MODE_CUSTOM_COLOR = "MODE_CUSTOM_COLOR"
        const val MODE_HEAD_FOOT = "MODE_HEAD_FOOT"
    }
}
