/*
 * Binds one weekday cell per HomeWeekModel, showing the weekday name and its color, a progress
 * view fed the model's type and read ratio, and a done icon that replaces the name when the type
 * is 3.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.data.time.HomeWeekModel
import com.galletia.zsread.databinding.ItemHomeTimesBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import recycler.ItemHolder
import app.res.ColorResources

class HomeTimesAdapter : BaseAdapter<Any?, ItemHolder>() {

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        val binding = ItemHomeTimesBinding.inflate(layoutInflater, parent, false)
        return HomeTimesHolder(binding)
    }

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        // A null item returns early, leaving whatever the recycled holder showed before.
        val model = item as HomeWeekModel? ?: return
        holder as HomeTimesHolder
        when (val binding = holder.binding) {
            else -> {
                val data = model
                val dataType = data.type
                holder.binding.apply {
                    // True only when the list holds exactly 7 items. In that case gone days are
                    // neither dimmed nor have their progress hidden.
                    val isData08 = dataList.size == 7
                    textWeek.text = data.daysName //星期
                    // The order decides the color: a gone day in a list that is not 7 items long
                    // is dimmed even if its type is 4.
                    val txtColor = when {
                        data.gone && !isData08 -> j4_2.c(ColorResources.skin_main_little_content_color)
                        dataType == 4 -> j4_2.e(ColorResources.zs_white_1000) //白色
                        data.isToday -> j4_2.c(ColorResources.skin_main_title_color)
                        else -> j4_2.c(ColorResources.skin_main_content_color)
                    }
                    textWeek.setTextColor(txtColor)

                    readTime.updateProgress(dataType, data.readRatio)
                    // The progress view is hidden under the same gone-and-not-7 condition that
                    // dims the text.
                    readTime.isVisible = !(data.gone && !isData08)
                    iconDone.isVisible = dataType == 3 //完成
                    textWeek.isVisible = dataType != 3
                }
            }
        }
    }
}
