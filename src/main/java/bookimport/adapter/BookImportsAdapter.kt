/*
 * Binds nullable MediaModel rows in an import list, showing icon, name, description and one state
 * indicator chosen from three flags: whether the model is supported, already imported (decided by
 * the subclass through isImported) or being checked. Selection lives in selectedModels, one set
 * shared by every row, and each bind reads it again. Click handling depends on that state, and a
 * long press on a directory toggles its selection and then rebinds the whole list.
 */
package bookimport.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.databinding.ItemBookImportsBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.home.viewholder.ItemClickAction
import app.reader.menu.ViewClickAction

abstract class BookImportsAdapter : BaseVBAdapter<MediaModel?, ItemBookImportsBinding>() {

    /**
     * Membership uses MediaModel equality; the LinkedHashSet drops duplicates and keeps the order
     * in which models were added.
     */
    val selectedModels = LinkedHashSet<MediaModel>()

    override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemBookImportsBinding {
        return ItemBookImportsBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(holder: BaseVBViewHolder<ItemBookImportsBinding>, binding: ItemBookImportsBinding, position: Int, item: MediaModel?) {
        // A null item returns before anything is set, so a recycled view keeps whatever the
        // previous bind left on it.
        val model = item ?: return

        binding.ivImportsIcon.setImageResource(model.showIcon)
        binding.tvImportsName.text = model.name
        binding.tvImportsDesc.text = model.showDesc

        val isSupport = model.isSupport
        val isImported = isImported(model)
        val isChecking = model.importState == BookImportState.CHECKING
        val isSelect = selectedModels.contains(model)

        // Supported and checking shows the label with the checking text; supported and neither
        // imported nor checking shows ivImportsDone instead; unsupported hides both and shows
        // ivImportsNext.
        binding.tvImportsDone.visibility = if ((isImported || isChecking) && isSupport) View.VISIBLE else View.GONE
        binding.tvImportsDone.text =
            if (isChecking) binding.root.context.getString(R.string.import_checking)
            else binding.root.context.getString(R.string.import_done)
        binding.ivImportsDone.visibility = if ((!isImported && !isChecking) && isSupport) View.VISIBLE else View.GONE
        binding.ivImportsNext.visibility = if (isSupport) View.GONE else View.VISIBLE

        binding.ivImportsDone.isSelected = isSelect

        // An unsupported model is a folder to open, an archive to unpack, or a type to refuse.
        if (!isSupport) {
            k4_2.setDebouncedClick(binding.root, ViewClickAction(this, model, 14))
        } else if (isChecking) {
            // Listeners are cleared explicitly because views are recycled, and a handler from an
            // earlier bind would otherwise stay attached.
            binding.root.setOnClickListener(null)
        } else if (isImported) {
            binding.root.setOnClickListener(null)
        } else {
            // isSelect is captured at bind time; the rebind requested by the click refreshes it
            // before the next toggle.
            k4_2.setDebouncedClick(binding.root, ItemClickAction(isSelect, this, model, holder))
        }

        if (model.isDir) {
            binding.root.setOnLongClickListener {
                // remove returns false when the model is absent, so this one branch unselects a
                // selected directory or else selects it.
                if (!selectedModels.remove(model)) {
                    selectedModels.add(model)
                }
                // A full rebind is needed because every row reads selectedModels when it binds.
                notifyDataSetChanged()
                return@setOnLongClickListener true
            }
        } else {
            binding.root.setOnLongClickListener(null)
        }
    }

    abstract fun isImported(model: MediaModel): Boolean
}
