/*
 * Reads daily reading-time figures, either for a date range as a list or for a single day as one
 * model.
 */
package app.remote.api

import com.galletia.zsread.data.time.ReadDailyTimeModel
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ReadDailyTimeApi {
    @GET("/api/read/daily/list")
    fun getReadDailyTimeList(
        @Query("startDate") startTime: String,
        @Query("endDate") endTime: String
    ): Observable<WLList<ReadDailyTimeModel>>

    @GET("/api/read/daily/day")
    fun getReadDailyTime(@Query("day") day: String): Observable<WLData<ReadDailyTimeModel>>
}
