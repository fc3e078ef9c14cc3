/*
 * Builds or refreshes parts of a chapter menu dialog, with kind choosing the action. Kind 0
 * inflates a new content binding from the owner's inflater. Kind 1 returns the catalog and remark
 * tab views. Kind 2 logs when debug logging is on, then reloads both child fragments. Any other
 * kind reloads them only if an expansion is pending. Kinds 2 and up return Unit.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.databinding.ChapterBottomDialogBinding
import debuglog.DebugLogger

class ChapterMenuCallback(val owner: ChapterMenuDialog, val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        when(kind){
            0->{
                val contentBinding = ChapterBottomDialogBinding.inflate(owner.layoutInflater)
                return  contentBinding
            }
            1->{
                listOf(
                    owner.getContentBinding().tvCatalog,
                    owner.getContentBinding().tvRemark
                ).let {
                    return it
                }
            }
            2->{
                if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) DebugLogger.logToFile(
                    "ZSReadMenu",
                    "error",
                    I_2.g(
                        5,
                        "chapter.children.delayed ",
                        "fragment1=" + (owner.chaptersFragment != null),
                        "ZSReadMenu"
                    )
                )
                // Safe calls skip a child fragment that has not been created yet.
                owner.chaptersFragment?.loadContentData()
                owner.bookmarkFragment?.loadContentData()
            }
            else->{
                if (owner.expandPending) {
                    // The flag is cleared before the reloads, so a repeat call does nothing until
                    // expandPending is set again.
                    owner.expandPending = false
                    owner.chaptersFragment?.loadContentData()
                    owner.bookmarkFragment?.loadContentData()
                }
            }
        }
       return Unit
    }
}
