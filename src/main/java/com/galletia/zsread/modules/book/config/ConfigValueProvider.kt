package com.galletia.zsread.modules.book.config

import com.blankj.utilcode.util.ConvertUtils

/**
 * Lazy value provider of the reader's menus; the kind picks the value. 18: the reading settings
 * panel's height in px.
 */
class ConfigValueProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        18 -> ConvertUtils.dp2px(360f)
        else -> 0
    }
}
