/*
 * Sends one translation request: the registered converter serializes the BookTranslationReqVO into
 * the POST body, and the reply decodes to a BookTranslationVO.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookTranslationReqVO
import com.galletia.zsread.data.book.BookTranslationVO
import com.galletia.zsread.server.internal.WLData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface BookTranslationApi2 {
    @POST("/app-api/book/translation/translate")
    fun translate(@Body reqVO: BookTranslationReqVO): Observable<WLData<BookTranslationVO>>
}
