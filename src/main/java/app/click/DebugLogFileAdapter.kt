/*
 * Binds each LogFileItem into a list row showing its name, last-modified time and formatted byte
 * size, with text colors taken from the skin color resources. The divider is hidden on the last
 * row: with getActualSize() of 3, rows 0 and 1 keep it and row 2 hides it. A row click hands the
 * item to the LogInfoCallback given at construction.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemDebugLogFileBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.setting.LogInfoCallback
import app.res.ColorResources
import debuglog.DebugLogger
import debuglog.LogFileItem

/**
 * 日志文件列表适配器
 */
class DebugLogFileAdapter(
    val listener: LogInfoCallback
) : BaseVBAdapter<LogFileItem?, ItemDebugLogFileBinding>() {

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemDebugLogFileBinding {
        return ItemDebugLogFileBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        vh: BaseVBViewHolder<ItemDebugLogFileBinding>,
        vb: ItemDebugLogFileBinding,
        position: Int,
        item: LogFileItem?
    ) {
        // A null entry returns before any view is touched, so its row keeps whatever it showed
        // before.
        val logItem = item ?: return
         vb.tvName.text = logItem.name
         vb.tvName.setTextColor(j4_2.e(ColorResources.skin_main_title_color))

         vb.tvTime.text = S6.c(logItem.lastModified)
         vb.tvTime.setTextColor(j4_2.e(ColorResources.skin_main_content_color))

         vb.tvSize.text = DebugLogger.formatSize(logItem.bytes)
         vb.tvSize.setTextColor(j4_2.e(ColorResources.skin_main_content_color))

        // 分隔线：非最后一条显示
         vb.viewLine.visibility = if (position < getActualSize() - 1) View.VISIBLE else View.GONE

         // The click passes the item bound in this pass, not a position, to the listener.
         k4_2.setDebouncedClick(vb.root) { listener.invoke(logItem) }

    }
}
