/*
 * Creates values for ClickAreaDialogFragment when they are first needed. Kind 0 inflates the
 * dialog's binding, and any other kind gives the reading format that matches the host activity.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.ClickAreaConfigDialogBinding
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.config.ReadFormat

/**
 * 懒加载初始化
 */
class LazyViewInitializer internal constructor(private val owner:ClickAreaDialogFragment, private val what:Int) :
    () -> Any {
    override fun invoke(): Any {

        return when(what) {
            0->{
                ClickAreaConfigDialogBinding.inflate(owner.layoutInflater)
            }
            else->{
                // A host that is not a PDF or book activity, including no host at all, falls back
                // to EPUB.
                when(owner.activity){
                    is ViewPdfActivity -> ReadFormat.PDF
                    is ViewBookActivity -> ReadFormat.EPUB
                    else -> ReadFormat.EPUB
                }
            }
        }
    }

}
