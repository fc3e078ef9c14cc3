/*
 * Binds SortMode rows in a picker, marking the row equal to selectedSort with a check and showing
 * a direction icon only for modes that have a direction. The icon is turned 180 degrees for
 * descending modes and left unrotated otherwise.
 */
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
import app.book.click.ActionLambda

abstract class ImportsSortAdapter : BaseVBAdapter<SortMode?, ItemImportsSortBinding>() {

    /**
     * When null, no row is marked; nothing in this class assigns it.
     */
    var selectedSort: SortMode? = null

    override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemImportsSortBinding {
        return ItemImportsSortBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(holder: BaseVBViewHolder<ItemImportsSortBinding>, binding: ItemImportsSortBinding, position: Int, item: SortMode?) {
        val sort = item ?: return

        // Matching uses SortMode equality, so at most the rows equal to selectedSort show the
        // check.
        val isSelect = selectedSort == sort

        binding.tvSortName.text = sort.title()
        binding.ivSortDone.visibility = if (isSelect) View.VISIBLE else View.GONE
        binding.ivSortIcon.visibility = if (sort.hasDirection()) View.VISIBLE else View.GONE
        binding.ivSortIcon.rotation = if (sort.isDescending()) 180f else 0f
        // Picking the current sort again turns its direction round; picking another selects it.
        k4_2.setDebouncedClick(binding.root, ActionLambda(isSelect, this, sort, 6))
    }
}
