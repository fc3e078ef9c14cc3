/*
 * Binds each FileStepModel as one step in a sequence: its desc becomes the label, a next icon
 * appears on every step after the first, and spacer views pad only the two ends of the list. The
 * label's click passes the adapter and model to k4_2.setDebouncedClick as a ViewClickAction tagged
 * 16.
 */
package bookimport.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemDirStepBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import file.model.FileStepModel
import app.reader.menu.ViewClickAction

abstract class DirStepAdapter : BaseVBAdapter<FileStepModel?, ItemDirStepBinding>() {

    override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemDirStepBinding {
        return ItemDirStepBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(holder: BaseVBViewHolder<ItemDirStepBinding>, binding: ItemDirStepBinding, position: Int, item: FileStepModel?) {
        val model = item ?: return

        // With a single item both flags are true, so both spacers show.
        val isFirst = position <= 0
        val isLast = position >= dataList.lastIndex

        binding.spaceLeft.visibility = if (isFirst) View.VISIBLE else View.GONE
        binding.spaceRight.visibility = if (isLast) View.VISIBLE else View.GONE
        // This uses holder.layoutPosition rather than position, and the two can differ while a
        // layout pass is pending.
        binding.ivStepNext.visibility = if (holder.layoutPosition > 0) View.VISIBLE else View.GONE
        binding.tvStepNext.text = model.desc
        k4_2.setDebouncedClick(binding.tvStepNext, ViewClickAction(this, model, 16))
    }
}
