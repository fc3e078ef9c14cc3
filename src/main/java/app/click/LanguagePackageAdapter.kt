/*
 * Binds a TranslateModel row in one of three states. It shows a progress view while the model's
 * mode is in the host's installIds, a download icon when the model is not installed, and a remove
 * icon when it is installed. Installed models that are not mustOpen also show an enable switch and
 * a divider. The adapter casts itself to TranslatePackageLambda to reach the host and its download
 * and remove handlers, so a subclass that is not one throws ClassCastException on bind.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.databinding.ItemLanguagePackageBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.setting.TranslatePackageLambda

/**
 * 离线语言包适配器
 */
abstract class LanguagePackageAdapter : BaseVBAdapter<TranslateModel, ItemLanguagePackageBinding>() {

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemLanguagePackageBinding {
        return ItemLanguagePackageBinding.inflate(layoutInflater, parent, false)
    }
    override fun convertVBItemVH(
        vh: BaseVBViewHolder<ItemLanguagePackageBinding>,
        vb: ItemLanguagePackageBinding,
        position: Int,
        item: TranslateModel
    ) {
        val bean = item ?: return
        vb.tvLangDesc.text = bean.desc
        vb.tvLangTemp.text = if(bean.hint.isNotEmpty()) "(${bean.hint})" else ""
        //是否正在下载中
        val activity: TranslatePackageLambda = this as TranslatePackageLambda
        val isDownloading = activity.activity.installIds.contains(bean.mode)
        //显示正在下载
        vb.lvLangDown.visibility = if(isDownloading) View.VISIBLE else View.GONE
        //显示下载状态
        vb.ivLangDown.visibility = if(!isDownloading && !bean.install) {
            View.VISIBLE
        }else{
            View.GONE
        }
        //显示移除状态
        vb.ivLangMove.visibility = if(!isDownloading && bean.install) View.VISIBLE else View.GONE
        //是否启用
        vb.llLangOpen.visibility = if(bean.install && !bean.mustOpen) View.VISIBLE else View.GONE
        vb.viewLine.visibility = if(bean.install && !bean.mustOpen) View.VISIBLE else View.GONE
        // The switch accepts input only once the package is installed.
        vb.sbLangOpen.isEnabled = bean.install
        vb.sbLangOpen.setCheckedNoEvent(bean.enable)
        // The saved enable state is applied first. Then a kind 0 CheckedChangeListener2 is
        // attached, which writes later toggles to bean.enable and the stored preference.
        vb.sbLangOpen.setOnCheckedChangeListener(CheckedChangeListener2(bean, 0))
        // Download receives the view holder along with the model, while remove receives only the
        // model.
        k4_2.setDebouncedClick(vb.ivLangDown) { activity.onDownTranslate(bean, vh) }
        k4_2.setDebouncedClick(vb.ivLangMove) { activity.onMoveTranslate(bean) }
    }

}
