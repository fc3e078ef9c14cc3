package com.galletia.zsread.modules.book

import com.galletia.zsread.modules.book.fragment.ColorSelectDialog

/** The colour the picker of [ColorSelectDialog] shows, read by its success callbacks. */
val ColorSelectDialog.selectedColor: Int
    get() = binding.cpColorBody.color
