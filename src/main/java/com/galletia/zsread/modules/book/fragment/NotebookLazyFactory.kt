/*
 * Zero-argument factory whose type decides what a NotebookBottomSheet gets. It returns the three
 * NotebookFragment pages, the inflated content binding, or the three tab TextViews. Any other type
 * reloads and recolours every fragment in fragmentList.
 */
package com.galletia.zsread.modules.book.fragment

import app.theme.HighlightType
import com.galletia.zsread.databinding.NotebookBottomDialogBinding
import functions.NoArgFunction

//#lambda
internal class NotebookLazyFactory(
    private val dialogFragment: NotebookBottomSheet,
    private val type: Int
) : NoArgFunction {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                // Pages are in this order: all entries (-1), Underline, then Idea, each with the
                // sheet as behaviorProvider.
                return listOf(
                    NotebookFragment.newInstance(-1).apply { behaviorProvider = dialogFragment },
                    NotebookFragment.newInstance(HighlightType.Underline.value).apply { behaviorProvider = dialogFragment },
                    NotebookFragment.newInstance(HighlightType.Idea.value).apply { behaviorProvider = dialogFragment }
                )
            }
            1 -> {
                return NotebookBottomDialogBinding.inflate(dialogFragment.layoutInflater)
            }
            2 -> {
                return listOf(
                    dialogFragment.getContentBinding().tvTabAll,
                    dialogFragment.getContentBinding().tvTabUnderline,
                    dialogFragment.getContentBinding().tvTabIdea
                )
            }
            else -> {
                dialogFragment.fragmentList.forEach {
                    it.loadContentData()
                    it.refreshThemeColor()
                }
                return Unit
            }
        }
    }
}
