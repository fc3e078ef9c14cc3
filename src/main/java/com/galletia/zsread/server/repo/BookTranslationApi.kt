/*
 * Sends a single text to the remote translation endpoint and suspends for the BookTranslationVO,
 * passing the response through the same combine() then rebase() chain as the sync repositories.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookTranslationReqVO
import com.galletia.zsread.data.book.BookTranslationVO
import com.galletia.zsread.server.base.BaseRepository
import app.remote.api.BookTranslationApi2

object BookTranslationApi : BaseRepository<BookTranslationApi2>() {
    suspend fun translate(sourceText: String): BookTranslationVO {
        // The text goes in a request object.
        return service.translate(BookTranslationReqVO(sourceText))
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }
}
