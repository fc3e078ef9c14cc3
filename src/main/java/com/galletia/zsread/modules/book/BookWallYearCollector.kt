/*
 * Turns each emitted list of finished books into BookWallActivity state: it rebuilds the year
 * choices, keeps only the books finished in the selected year, and then updates the title bar, the
 * empty hint, the year row and the title from the adapter.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class BookWallYearCollector(
    private val activity: BookWallActivity
) : FlowCollector<List<BookEntity>> {

    override suspend fun emit(value: List<BookEntity>) {
        activity.run {
                // The set is rebuilt on each emission with the all-years entry first, so years
                // that no longer have books drop out.
                yearSelectSet.clear()
                yearSelectSet.add("全部")
                value.forEach {
                    // This must run before the mapping below, which unwraps finishReadTime with !!
                    // and throws on null.
                    repairFinishReadTime(it)
                }
                wallAdapter.run {
                  
                        setNewData(value.mapNotNull {
                            // Every book adds its year, even when it is filtered out. With
                            // selectYear 2021年, a book finished in 2020 is dropped, but 2020年
                            // stays selectable.
                            val year = TimeUtils.date2String(
                                Date(it.finishReadTime!!), "yyyy年"
                            )
                            yearSelectSet.add(year)
                            if (selectYear == "全部" || year == selectYear) {
                                it
                            } else {
                                null
                            }
                        })
               
                    
                    // 更新标题栏
                    val emptyWall = isEmpty()
                    titleBar.setRightImageVisible(!emptyWall)
                    binding.tvWallEmpty.visibility =
                        if (emptyWall) View.VISIBLE else View.GONE
                    binding.llWallYear.visibility =
                        if (!emptyWall) View.VISIBLE else View.GONE
                    binding.tvWallTitle.text =
                        "${selectYear}读完(${getActualSize()}本)"
                }
            }
    }
}
