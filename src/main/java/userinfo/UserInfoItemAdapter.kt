package userinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.click.ClickDispatcher
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.account.UserItemModel
import com.galletia.zsread.databinding.ItemUserInfoBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.user.UserInfoActivity
import com.galletia.zsread.utils.ImageLoader

/**
 * The profile rows of [activity]: the avatar row shows the picture, editable rows an arrow, the ID
 * row a copy icon; a tapped row goes to ClickDispatcher kind 5.
 */
class UserInfoItemAdapter(val activity: UserInfoActivity) : BaseVBAdapter<UserItemModel, ItemUserInfoBinding>() {

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ItemUserInfoBinding =
        ItemUserInfoBinding.inflate(inflater, parent, false)

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemUserInfoBinding>,
        binding: ItemUserInfoBinding,
        position: Int,
        item: UserItemModel
    ) {
        binding.tvUserName.text = item.name
        val isHead = item.type == UserItemModel.TYPE_HEAD
        binding.ivUserIcon.isVisible = isHead
        binding.tvUserDesc.isVisible = !isHead
        if (isHead) {
            ImageLoader.loadRoundedHead(item.desc, binding.ivUserIcon)
        } else {
            // An empty value shows the row's hint instead.
            binding.tvUserDesc.text = item.desc.ifEmpty { item.hint }
        }
        binding.ivUserNext.isVisible = item.type == UserItemModel.TYPE_NEXT || isHead
        binding.ivUserCopy.isVisible = item.type == UserItemModel.TYPE_COPY
        k4_2.setDebouncedClick(binding.root, ClickDispatcher(this, item, 5))
    }
}
