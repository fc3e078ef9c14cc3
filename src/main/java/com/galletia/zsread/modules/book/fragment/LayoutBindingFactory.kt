/*
 * Zero-argument factory on a BaseReadMenuFragment. Type 0 applies the theme background and returns
 * Unit; any other type inflates LayoutBookDialogRootBinding with the dialog's layoutInflater.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.LayoutBookDialogRootBinding
import functions.NoArgFunction

//#lambda
internal class LayoutBindingFactory(
    private val dialog: BaseReadMenuFragment<*>,
    private val type: Int
) : NoArgFunction {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                dialog.applyThemeBackground()
                Unit
            }
            else -> {
                LayoutBookDialogRootBinding.inflate(dialog.layoutInflater)
            }
        }
    }
}
