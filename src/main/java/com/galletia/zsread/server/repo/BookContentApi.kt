package com.galletia.zsread.server.repo

import app.remote.api.BookContentService
import com.galletia.zsread.server.base.BaseRepository

/**
 * 远程书籍内容.
 */
object BookContentApi : BaseRepository<BookContentService>() {

}
