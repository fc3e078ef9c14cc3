/*
 * Binds ActionModel rows into ItemActionBinding, choosing a switch layout when switchChecked is
 * non-null and otherwise a navigation layout with a description, an icon and optional temp text. A
 * tap on the row reaches the subclass's onActionClick through a ClickDispatcher of kind 0. Switch
 * toggles reach onSwitchChanged through a CheckedChangeListener of kind 0.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.databinding.ItemActionBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

/**
 * Base adapter for a list of [ActionModel] rows bound into [ItemActionBinding];
 * row clicks go to [onActionClick], switch changes to [onSwitchChanged].
 */
abstract class ActionAdapter : BaseVBAdapter<ActionModel?, ViewBinding>() {

    /**
     * Inflates one layout for every viewType, without attaching it to parent; convertVBItemVH
     * casts the binding back to ItemActionBinding, so the two must change together.
     */
    final override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ViewBinding =
        ItemActionBinding.inflate(layoutInflater, parent, false)

    final override fun convertVBItemVH(holder: BaseVBViewHolder<ViewBinding>, binding: ViewBinding, position: Int, item: ActionModel?) {
        val rootView = binding as ItemActionBinding
        // A null item returns before any view is touched, so the row keeps whatever a previous
        // bind set.
        val input = item ?: return
        dataList.lastIndex
        val swValue: Boolean? = input.switchChecked
        // Switch rows get extra vertical padding
        val padding: Int = if (swValue != null) {
            val resources = rootView.root.resources
            resources.getDimensionPixelSize(R.dimen.padding_16)
        } else {
            0
        }
        // Only top and bottom padding change; non-switch rows reset them to 0, so a recycled
        // switch row drops its extra padding.
        rootView.llCard.setPaddingRelative(rootView.llCard.paddingStart, padding, rootView.llCard.paddingEnd, padding)

        if (swValue != null) {
            rootView.tvName.text = input.name
            rootView.tvDescBelow.text = input.desc
            val modelDesc = rootView.tvDescBelow
            val descLength = input.desc.length
            val visibility = if (descLength > 0) View.VISIBLE else View.GONE
            modelDesc.visibility = visibility
            rootView.tvDesc.visibility = View.GONE
            rootView.ivNext.visibility = View.GONE
            rootView.swAction.visibility = View.VISIBLE
            // Detach first because setting isChecked fires an attached listener, which on a
            // recycled row would report this programmatic change to onSwitchChanged.
            rootView.swAction.setOnCheckedChangeListener(null)
            rootView.swAction.isChecked = swValue
            val listener = CheckedChangeListener(this, input, 0)
            rootView.swAction.setOnCheckedChangeListener(listener)
        } else {
            val modelTemp = input.temp
            // With non-empty temp, the name gets a second line: a "\n\n" gap at textSize 4, then
            // temp at textSize 11 in skin_main_content_color.
            val tempText: CharSequence = if (!modelTemp.isNullOrEmpty()) {
                val spannableBuilder = Z6.a(input.name)
                spannableBuilder.appendWithStyle()
                spannableBuilder.text = "\n\n"
                spannableBuilder.textSize = 4
                val inputTemp = input.temp
                spannableBuilder.appendWithStyle()
                spannableBuilder.text = inputTemp
                spannableBuilder.textSize = 11
                spannableBuilder.color = j4_2.e(R.color.skin_main_content_color)
                spannableBuilder.appendWithStyle()
                spannableBuilder.builder
            } else {
                input.name
            }
            rootView.tvName.text = tempText
            rootView.tvDescBelow.visibility = View.GONE
            // An empty desc falls back to hint; tvDesc here and tvVersion below test newVersion in
            // opposite ways, so exactly one of them shows.
            val descText = if (input.desc.length == 0) input.hint else input.desc
            rootView.tvDesc.text = descText
            val visibility = if (!input.newVersion) View.VISIBLE else View.GONE
            rootView.tvDesc.visibility = visibility
            rootView.ivNext.visibility = View.VISIBLE
            rootView.swAction.visibility = View.GONE
            // Clears a listener left over from an earlier switch row.
            rootView.swAction.setOnCheckedChangeListener(null)
            rootView.ivNext.setImageResource(input.icon)
        }

        val versionVisibility = if (!input.newVersion) View.GONE else View.VISIBLE
        rootView.tvVersion.visibility = versionVisibility
        k4_2.setDebouncedClick(rootView.root, ClickDispatcher(this, input, 0))
    }

    abstract fun onActionClick(model: ActionModel)

    /**
     * Does nothing by default, so toggles are ignored unless a subclass overrides this.
     */
    open fun onSwitchChanged(item: ActionModel, checked: Boolean) {
    }
}
