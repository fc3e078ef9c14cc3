package dialog.bookgroup

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.MoreAction
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.databinding.DialogBookGroupMoreBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.dialog.IconNameColorAdapter

/**
 * A book group's "more" menu: arguments "title" and "isTop" (whether the group is pinned, which
 * decides between pinning and unpinning). A picked row goes to callback.
 */
class BookGroupMoreDialog : BaseBottomDialog<DialogBookGroupMoreBinding>() {

    var callback: (MoreAction) -> Unit = {}

    private val bindingLazy = q7.b { DialogBookGroupMoreBinding.inflate(layoutInflater) }

    override val binding: DialogBookGroupMoreBinding
        get() = bindingLazy.value

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        binding.tvTitle.text = args?.getString("title").orEmpty()
        binding.rvContent.layoutManager = LinearLayoutManager(view.context)
        binding.rvContent.adapter = IconNameColorAdapter(this).apply {
            setNewData(MoreAction.menus(args?.getBoolean("isTop") == true))
        }
        k4_2.setDebouncedClick(binding.ivClose) { dismissAllowingStateLoss() }
    }
}
