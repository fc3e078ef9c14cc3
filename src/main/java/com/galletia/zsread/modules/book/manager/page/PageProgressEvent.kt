package com.galletia.zsread.modules.book.manager.page

/** Posted once a jump from the progress bar has been handed to the reader (page is the target). */
data class PageProgressEvent(val page: Int)
