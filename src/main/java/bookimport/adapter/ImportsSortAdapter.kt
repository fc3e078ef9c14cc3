package bookimport.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemImportsSortBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import sort.SortMode

abstract class ImportsSortAdapter : BaseVBAdapter() {

    var selectedSort: SortMode? = null

    override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ViewBinding {
        return ItemImportsSortBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(holder: BaseVBViewHolder, binding: ViewBinding, position: Int, item: Any?) {
        binding as ItemImportsSortBinding
        val sort = item as SortMode? ?: return

        // Compared by SortMode equality, so at most the matching row shows the check mark.
        val isSelect = selectedSort == sort

        binding.tvSortName.text = sort.title()
        binding.ivSortDone.visibility = if (isSelect) View.VISIBLE else View.GONE
        binding.ivSortIcon.visibility = if (sort.hasDirection()) View.VISIBLE else View.GONE
        // Descending turns the direction icon upside down; the icon is hidden for sorts without a
        // direction.
        binding.ivSortIcon.rotation = if (sort.isDescending()) 180f else 0f
        k4_2.a(binding.root) {
            // Picking the current sort again keeps it. The full refresh lets the previously
            // checked row hide its mark.
            if (!isSelect) {
                selectedSort = sort
            }
            notifyDataSetChanged()
        }
    }
}
