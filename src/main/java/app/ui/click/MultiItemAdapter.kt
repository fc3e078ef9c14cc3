/*
 * Binds one of twelve kinds of list row, choosing the layout and the binding branch from the
 * itemType fixed at construction; the per-row viewType plays no part. The untyped data field holds
 * what that branch needs: a page-animation dialog fragment for types 4 and 5, a
 * BookActionDialogClickAction for type 6, and a LinkedHashSet of selected books for the fallback
 * branch. Each row arrives as Any?, is cast to the branch's model, is skipped when null, and gets
 * click handlers, most of which receive this adapter so they can reach data. The constructor
 * chosen must match itemType, or the casts in convertVBItemVH throw.
 */
package app.ui.click

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import app.theme.PageAnimOption
import app.theme.PdfAnimOption
import app.click.CheckedChangeListener2
import app.click.ClickHandler
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.data.model.IdName
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.dao.DaoCallbackDispatcher
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.databinding.ItemBookActionGridBinding
import com.galletia.zsread.databinding.ItemBookGroupManagerBinding
import com.galletia.zsread.databinding.ItemDevSettingBinding
import com.galletia.zsread.databinding.ItemDialogBookSelectBinding
import com.galletia.zsread.databinding.ItemFontCustomBinding
import com.galletia.zsread.databinding.ItemMoreSettingsBinding
import com.galletia.zsread.databinding.ItemPageAnimBinding
import com.galletia.zsread.databinding.ItemQuietLayoutBinding
import com.galletia.zsread.databinding.ItemWallMoreBinding
import com.galletia.zsread.databinding.ItemWebsiteFavoriteBinding
import com.galletia.zsread.databinding.ItemWebsiteGroupManageBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.adapter.FontSwitchAction
import com.galletia.zsread.modules.book.adapter.ItemLongClickListener
import com.galletia.zsread.modules.book.adapter.ArchiveSelection
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment2
import com.galletia.zsread.modules.book.fragment.SwitchCheckListener
import com.galletia.zsread.modules.book.model.WallMore
import com.galletia.zsread.modules.dialog.ActionItem
import com.galletia.zsread.modules.dialog.BookActionDialogClickAction
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.ImageLoader
import java.net.URL
import java.util.LinkedHashSet
import app.reader.menu.ViewClickAction as MenuClickAction
import quiet.ModelClickAction
import app.res.ColorResources
import app.res.DrawableRes
import reader.pagenumber.SettingItem
import reader.pagenumber.SwitchItem

/**
 * 按 itemType 切换条目布局的通用适配器
 */
class MultiItemAdapter : BaseVBAdapter<Any?, ViewBinding> {

    // 数据类型
    val itemType: Int
    /**
     * Shared state read during binding and by the click handlers built with this adapter. Its
     * runtime type depends on itemType, so every read casts it.
     */
    var data: Any? = null

    /**
     * Use this form when the branch needs a specific context object in data, such as the dialog
     * fragment that types 4 and 5 cast data to.
     */
    constructor(data: Any?, itemType: Int) : super() {
        this.itemType = itemType
        this.data = data
    }

    /**
     * Only type 11 gets a ready selection set. Any other type gets a DaoCallbackDispatcher, and
     * the fallback branch would then fail its LinkedHashSet cast for any type above 10 other than
     * 11.
     */
    constructor(itemType: Int) : super() {
        this.itemType = itemType
        // 类型 11 时 data 记录已选中的书籍
        this.data = if (itemType == 11) {
            LinkedHashSet<Any>()
        } else {
            DaoCallbackDispatcher(24)
        }
    }

    /**
     * Fixes the type to 6, the only branch that reads data as a BookActionDialogClickAction.
     */
    constructor(action: BookActionDialogClickAction) : super() {
        this.itemType = 6
        this.data = action
    }

    /**
     * The whole adapter shares one layout because the choice is made on itemType, not viewType.
     * Types 4 and 5 inflate the same layout, and any type outside 0 to 10 falls to the
     * book-selection row.
     */
    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): ViewBinding =
        when (itemType) {
            0 -> ItemWebsiteFavoriteBinding.inflate(inflater, parent, false)
            1 -> ItemWallMoreBinding.inflate(inflater, parent, false)
            2 -> ItemFontCustomBinding.inflate(inflater, parent, false)
            3 -> ItemMoreSettingsBinding.inflate(inflater, parent, false)
            4 -> ItemPageAnimBinding.inflate(inflater, parent, false)
            5 -> ItemPageAnimBinding.inflate(inflater, parent, false)
            6 -> ItemBookActionGridBinding.inflate(inflater, parent, false)
            7 -> ItemBookGroupManagerBinding.inflate(inflater, parent, false)
            8 -> ItemQuietLayoutBinding.inflate(inflater, parent, false)
            9 -> ItemWebsiteGroupManageBinding.inflate(inflater, parent, false)
            10 -> ItemDevSettingBinding.inflate(inflater, parent, false)
            else -> ItemDialogBookSelectBinding.inflate(inflater, parent, false)
        }

    /**
     * Each branch casts vb or holder.vb to the binding that createVBItemView inflated for the same
     * itemType, so these two when blocks must stay in step.
     */
    override fun convertVBItemVH(holder: BaseVBViewHolder<ViewBinding>, vb: ViewBinding, position: Int, item: Any?) {
        when (itemType) {
            0 -> {
                val itemWebsiteFavoriteBinding = vb as ItemWebsiteFavoriteBinding
                val website = item as IWebsite?
                if (website != null) {
                    val url = website.url
                    // Stays null when the address cannot be parsed, which routes the row to the
                    // default icon below.
                    var iconUrl: String? = null
                    try {
                        val siteUrl = URL(url)
                        iconUrl = siteUrl.protocol + "://" + siteUrl.host + "/favicon.ico"
                    } catch (e: Exception) {
                        // 地址无法解析时使用默认图标
                    }
                    // An empty or null icon address sets the default drawable directly instead of
                    // starting a load.
                    if (!iconUrl.isNullOrEmpty()) {
                        ImageLoader.loadImage(iconUrl, itemWebsiteFavoriteBinding.ivWebIcon, DrawableRes.ic_website_default)
                    } else {
                        itemWebsiteFavoriteBinding.ivWebIcon.setImageResource(DrawableRes.ic_website_default)
                    }
                    itemWebsiteFavoriteBinding.tvWebName.setText(website.name)
                    itemWebsiteFavoriteBinding.tvWebUrl.setText(website.url)
                    // The same action class serves both targets. The trailing 0 or 1 tells the
                    // more button apart from a tap on the whole row.
                    k4_2.setDebouncedClick(itemWebsiteFavoriteBinding.ivWebMore, WebsiteClickAction(this, website, 0))
                    k4_2.setDebouncedClick(itemWebsiteFavoriteBinding.root, WebsiteClickAction(this, website, 1))
                }
            }
            1 -> {
                val itemWallMoreBinding = vb as ItemWallMoreBinding
                val wallMore = item as WallMore?
                if (wallMore != null) {
                    itemWallMoreBinding.tvMoreName.setText(wallMore.desc)
                    itemWallMoreBinding.ivMoreIcon.setImageResource(wallMore.icon)
                    val padding = wallMore.padding
                    // One value pads all four sides equally.
                    itemWallMoreBinding.ivMoreIcon.setPadding(padding, padding, padding, padding)
                    k4_2.setDebouncedClick(itemWallMoreBinding.root, ArchiveSelection(this, wallMore, 7))
                }
            }
            2 -> bindFont(holder, vb as ItemFontCustomBinding, position, item as FontEntity?)
            3 -> {
                val itemMoreSettingsBinding = vb as ItemMoreSettingsBinding
                val settingItem = item as SettingItem?
                if (settingItem != null) {
                    // Colors come from ThemeColorManager on every bind, so a recycled row picks up
                    // the current theme.
                    itemMoreSettingsBinding.sbMoreOpen.setSkinEnable(false)
                    itemMoreSettingsBinding.sbMoreOpen.updateSkinColors()
                    itemMoreSettingsBinding.tvMoreName.setTextColor(ThemeColorManager.backColor)
                    itemMoreSettingsBinding.tvMoreDesc.setTextColor(ThemeColorManager.textColor)
                    k4_2.tintImage(itemMoreSettingsBinding.ivMoreDesc, ThemeColorManager.backColor)
                    itemMoreSettingsBinding.ivMoreDesc.setAlpha(0.7019608f)
                    itemMoreSettingsBinding.viewLine.setBackgroundColor(ThemeColorManager.highlightColor)
                    itemMoreSettingsBinding.tvMoreName.setText(settingItem.title)
                    itemMoreSettingsBinding.tvMoreSubtitle.setTextColor(ThemeColorManager.dividerColor)
                    // 0 is View.VISIBLE and 8 is View.GONE. An empty subtitle hides its view so it
                    // takes no space.
                    itemMoreSettingsBinding.tvMoreSubtitle.setVisibility(if (settingItem.subtitle.length > 0) 0 else 8)
                    itemMoreSettingsBinding.tvMoreSubtitle.setText(settingItem.subtitle)
                    // The position of the setting in its enum decides the row style. Ordinals 0,
                    // 1, 4 and 7 show a description that opens on tap, 5 shows an empty
                    // description with its icon, and any other ordinal shows a switch.
                    when (settingItem.ordinal) {
                        0, 1, 4, 7 -> {
                            val c8: SwitchItem = settingItem.switchItem
                            itemMoreSettingsBinding.tvMoreDesc.setText(c8.desc)
                            itemMoreSettingsBinding.llMoreDesc.setVisibility(0)
                            itemMoreSettingsBinding.sbMoreOpen.setVisibility(8)
                            // Clears a switch listener a recycled row may still carry from an
                            // earlier switch-style setting.
                            itemMoreSettingsBinding.sbMoreOpen.setOnCheckedChangeListener(null)
                            k4_2.setDebouncedClick(itemMoreSettingsBinding.root, ArchiveSelection(this, c8))
                        }
                        5 -> {
                            itemMoreSettingsBinding.llMoreDesc.setVisibility(0)
                            itemMoreSettingsBinding.sbMoreOpen.setVisibility(8)
                            itemMoreSettingsBinding.ivMoreDesc.setVisibility(0)
                            // Clears any text left over from a recycled row.
                            itemMoreSettingsBinding.tvMoreDesc.setText("")
                            k4_2.setDebouncedClick(itemMoreSettingsBinding.root, DaoCallbackDispatcher(this))
                        }
                        else -> {
                            val c9: SwitchItem = settingItem.switchItem
                            itemMoreSettingsBinding.llMoreDesc.setVisibility(8)
                            itemMoreSettingsBinding.sbMoreOpen.setVisibility(0)
                            // Switch rows respond only through the switch, so a row click left
                            // from another style is removed.
                            itemMoreSettingsBinding.root.setOnClickListener(null)
                            // Detaching the listener before setting the state keeps the
                            // programmatic check from firing a change for the stored value. A
                            // stored value of 1 shows the switch on, and anything else shows it
                            // off.
                            itemMoreSettingsBinding.sbMoreOpen.setOnCheckedChangeListener(null)
                            itemMoreSettingsBinding.sbMoreOpen.setCheckedImmediately(c9.data == 1)
                            itemMoreSettingsBinding.sbMoreOpen.setOnCheckedChangeListener(CheckedChangeListener2(c9))
                        }
                    }
                }
            }
            4 -> {
                val pageAnimOption = item as PageAnimOption?
                if (pageAnimOption != null) {
                    // Reads the binding from the holder instead of vb; both come from this
                    // adapter's ItemPageAnimBinding.
                    val itemPageAnimBinding2 = holder.vb as ItemPageAnimBinding
                    // The option matching ZSReadConfig.pageAnim is the current one. It gets bold
                    // text and a visible check mark, and every other option hides the mark.
                    val z7 = ZSReadConfig.pageAnim == pageAnimOption.value
                    itemPageAnimBinding2.tvPageDesc.setText(pageAnimOption.desc)
                    itemPageAnimBinding2.tvPageDesc.getPaint().setFakeBoldText(z7)
                    itemPageAnimBinding2.ivPageDone.setVisibility(if (!z7) 8 else 0)
                    // Requires data to be a PageAnimDialogFragment. When isActivityActive returns
                    // true the ThemeColorManager colors apply; otherwise the skin title and
                    // content colors apply.
                    if ((data as PageAnimDialogFragment).isActivityActive()) {
                        k4_2.tintImage(itemPageAnimBinding2.ivPageDone, ThemeColorManager.backColor)
                        itemPageAnimBinding2.tvPageDesc.setTextColor(if (z7) ThemeColorManager.backColor else ThemeColorManager.textColor)
                    } else {
                        val c10 = j4_2.c(ColorResources.skin_main_title_color)
                        val c11 = j4_2.c(ColorResources.skin_main_content_color)
                        k4_2.tintImage(itemPageAnimBinding2.ivPageDone, c10)
                        itemPageAnimBinding2.tvPageDesc.setTextColor(if (z7) c10 else c11)
                    }
                    k4_2.setDebouncedClick(itemPageAnimBinding2.root, ArchiveSelection(pageAnimOption, this, 4))
                }
            }
            5 -> {
                val pdfAnimOption = item as PdfAnimOption?
                if (pdfAnimOption != null) {
                    val itemPageAnimBinding4 = holder.vb as ItemPageAnimBinding
                    // Same scheme as type 4, but the current choice comes from
                    // SPSaveUId.pdfAnimStatus, and the text view's selected state also follows it.
                    val z8 = SPSaveUId.pdfAnimStatus == pdfAnimOption.value
                    itemPageAnimBinding4.tvPageDesc.setText(pdfAnimOption.desc)
                    itemPageAnimBinding4.tvPageDesc.setSelected(z8)
                    itemPageAnimBinding4.tvPageDesc.getPaint().setFakeBoldText(z8)
                    itemPageAnimBinding4.ivPageDone.setVisibility(if (!z8) 8 else 0)
                    // Requires data to be a PageAnimDialogFragment2; the color choice mirrors type
                    // 4.
                    if ((data as PageAnimDialogFragment2).isActivityActive()) {
                        k4_2.tintImage(itemPageAnimBinding4.ivPageDone, ThemeColorManager.backColor)
                        itemPageAnimBinding4.tvPageDesc.setTextColor(if (z8) ThemeColorManager.backColor else ThemeColorManager.textColor)
                    } else {
                        val c12 = j4_2.c(ColorResources.skin_main_title_color)
                        val c13 = j4_2.c(ColorResources.skin_main_content_color)
                        k4_2.tintImage(itemPageAnimBinding4.ivPageDone, c12)
                        itemPageAnimBinding4.tvPageDesc.setTextColor(if (z8) c12 else c13)
                    }
                    k4_2.setDebouncedClick(itemPageAnimBinding4.root, ArchiveSelection(this, pdfAnimOption, 5))
                }
            }
            6 -> {
                val itemBookActionGridBinding = vb as ItemBookActionGridBinding
                val actionItem = item as ActionItem?
                if (actionItem != null) {
                    // A non-null tintColor colors both the icon and the label. Without one, the
                    // label uses the skin title color and the icon the skin icon color.
                    val tintColor: Int? = actionItem.tintColor
                    val intValue = tintColor ?: j4_2.c(ColorResources.skin_main_title_color)
                    val intValue2 = tintColor ?: j4_2.c(ColorResources.skin_main_icon_color)
                    itemBookActionGridBinding.ivActionIcon.setImageResource(actionItem.iconRes)
                    k4_2.tintImage(itemBookActionGridBinding.ivActionIcon, intValue2)
                    itemBookActionGridBinding.tvActionName.setText(actionItem.title)
                    itemBookActionGridBinding.tvActionName.setTextColor(intValue)
                    // The click passes the item's action to the callback held in data, so this
                    // branch works only with the constructor that takes a
                    // BookActionDialogClickAction.
                    k4_2.setDebouncedClick(itemBookActionGridBinding.root) { (data as BookActionDialogClickAction).invoke(actionItem.action) }
                }
            }
            7 -> {
                val itemBookGroupManagerBinding = vb as ItemBookGroupManagerBinding
                val bookGroupEntity = item as BookGroupEntity?
                if (bookGroupEntity != null) {
                    itemBookGroupManagerBinding.tvGroup.setText(bookGroupEntity.name)
                    // Removing the listener first stops setChecked from reporting the stored
                    // display flag back as a user change.
                    itemBookGroupManagerBinding.swShow.setOnCheckedChangeListener(null)
                    itemBookGroupManagerBinding.swShow.setChecked(bookGroupEntity.display)
                    // The holder is passed in so the listener can locate the row when the switch
                    // changes.
                    itemBookGroupManagerBinding.swShow.setOnCheckedChangeListener(SwitchCheckListener(this, bookGroupEntity, holder, 1))
                    k4_2.setDebouncedClick(itemBookGroupManagerBinding.ivEdit, ClickHandler(this, bookGroupEntity, holder, 20))
                }
            }
            8 -> {
                val itemQuietLayoutBinding = vb as ItemQuietLayoutBinding
                val quietDirModel = item as QuietDirModel?
                if (quietDirModel != null) {
                    itemQuietLayoutBinding.tvQuietName.setText(quietDirModel.desc)
                    itemQuietLayoutBinding.tvQuietPath.setText(quietDirModel.path)
                    // The delete icon shows only for entries whose edit flag is set, though its
                    // click handler is attached either way. The trailing 0 and 1 tell delete apart
                    // from a row tap.
                    itemQuietLayoutBinding.ivQuietDel.setVisibility(if (quietDirModel.edit) 0 else 8)
                    k4_2.setDebouncedClick(itemQuietLayoutBinding.ivQuietDel, ModelClickAction(this, quietDirModel, 0))
                    k4_2.setDebouncedClick(itemQuietLayoutBinding.root, ModelClickAction(this, quietDirModel, 1))
                }
            }
            9 -> {
                val itemWebsiteGroupManageBinding = vb as ItemWebsiteGroupManageBinding
                val websiteGroupBean = item as WebsiteGroupBean?
                if (websiteGroupBean != null) {
                    itemWebsiteGroupManageBinding.tvGroup.setText(websiteGroupBean.name)
                    k4_2.setDebouncedClick(itemWebsiteGroupManageBinding.ivEdit, ClickHandler(this, websiteGroupBean, holder, 22))
                    // Edit and delete go to different handler classes. The ClickHandler code 22
                    // marks the group-edit case.
                    k4_2.setDebouncedClick(itemWebsiteGroupManageBinding.tvDelete, MenuClickAction(this, websiteGroupBean, 9))
                }
            }
            10 -> {
                val itemDevSettingBinding = vb as ItemDevSettingBinding
                val idName = item as IdName?
                if (idName != null) {
                    itemDevSettingBinding.tvName.setText(idName.name)
                    k4_2.setDebouncedClick(itemDevSettingBinding.root, ClickHandler(this, idName, holder, 0))
                }
            }
            else -> {
                val itemDialogBookSelectBinding = vb as ItemDialogBookSelectBinding
                val bookEntity = item as BookEntity?
                if (bookEntity != null) {
                    itemDialogBookSelectBinding.tvName.setText(bookEntity.name)
                    // The check mark reflects membership in the selection set held in data. The
                    // set's contains test relies on BookEntity equality.
                    itemDialogBookSelectBinding.ivDone.setSelected((data as LinkedHashSet<*>).contains(bookEntity))
                    // The binding is passed so the handler can update the check mark when the
                    // selection set changes.
                    k4_2.setDebouncedClick(itemDialogBookSelectBinding.root, ClickHandler(itemDialogBookSelectBinding, this, bookEntity, 21))
                }
            }
        }
    }

    /**
     * Binds one font card. A row is either the add-font tile or a real font, and the one marked as
     * current gets contrasting colors.
     */
    fun bindFont(
        holder: BaseVBViewHolder<ViewBinding>,
        binding: ItemFontCustomBinding,
        pos: Int,
        textFont: FontEntity?
    ) {
        // A null row leaves the recycled views as they were.
        textFont ?: return
        // An empty configured font matches nothing, so no card is marked current even if a font's
        // path is empty.
        val isCurFont: Boolean = if (ZSReadConfig.textFont.isEmpty()) {
            false
        } else {
            ZSReadConfig.textFont == textFont.fontPath
        }
        var mColor = ThemeColorManager.tintColor
        val contentColor = ThemeColorManager.backColor
        // isAdd decides which of the two containers shows. Exactly one is visible per row.
        binding.llFontAdd.visibility = if (textFont.isAdd()) View.VISIBLE else View.GONE
        binding.llFontData.visibility =
            if (textFont.isAdd()) View.GONE else View.VISIBLE
        binding.llFontData.isSelected = isCurFont
        // The current font takes the back color as its tint, and all others the tint color.
        if (isCurFont) mColor = contentColor
        k4_2.tintBackground(mColor, binding.llFontAdd)
        k4_2.tintBackground(mColor, binding.llFontData)
        k4_2.tintImage(binding.ivFontAdd, ThemeColorManager.textColor)
        binding.tvFontAdd.setTextColor(ThemeColorManager.textColor)
        // A failure while applying the typeface is passed to C7.a, and the row still shows the
        // name with the default typeface.
        try {
            binding.tvFontData.typeface = textFont.fontType
        } catch (e: Throwable) {
            C7.a(e)
        }
        binding.tvFontData.text = textFont.fontName

        //当前字体选中状态TextColor
        binding.tvFontData.setTextColor(
            if (isCurFont) {
                // Picks readable text on the current font's background. A background with
                // luminance below 0.5, such as pure black at 0, gets white text, and lighter ones
                // get a fixed dark color.
                if (ColorUtils.calculateLuminance(contentColor) < 0.5) Color.WHITE else -0xddddde
            } else {
                ThemeColorManager.backColor
            }
        )

        // Only the add tile opens the add flow. It is bound on every row but is visible only where
        // isAdd is true.
        k4_2.setDebouncedClick(
            binding.llFontAdd,
            ArchiveSelection(
                this,
                textFont,
                1
            )
        )
        // The holder, binding and position go along so the switch action can update this row after
        // the font changes.
        k4_2.setDebouncedClick(
            binding.llFontData,
            FontSwitchAction(
                this, textFont, holder,
                binding, pos
            )
        )
        // A long press on a real font card is handled separately from the tap; the add tile gets
        // no long-press handler.
        binding.llFontData.setOnLongClickListener(
            ItemLongClickListener(
                this,
                textFont,
                holder,
                0
            )
        )
    }
}
