/*
 * One adapter serves five lists, and the viewType chosen by the constructor decides both the
 * layout inflated in createVBItemView and the branch used in convertVBItemVH. The lists are: 0 the
 * PDF more-settings rows, 1 book groups, 2 book-mode strings, 3 website groups, and any other
 * value the file import modes. The parameter field holds the current selection that each item is
 * compared against, except in mode 0, where it holds the timeout callback. The source field holds
 * the owning dialog or activity, except in mode 0, where it holds the second callback.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.book.click.ActionLambda
import app.pdf.crop.PdfMoreOption
import app.reader.menu.ViewClickAction
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemBookGroupBinding
import com.galletia.zsread.databinding.ItemBookModesBinding
import com.galletia.zsread.databinding.ItemImportsModeBinding
import com.galletia.zsread.databinding.ItemMoreSettingsBinding
import com.galletia.zsread.databinding.ItemWebsiteGroupIntoBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.dialog.BookGroupDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.imports.FileSelectActivity
import com.galletia.zsread.modules.theme.ThemeColorManager
import file.model.FileImportsMode
import readmode.ScreenTimeoutMode

// 多种列表共用的适配器，按 viewType 区分布局
class MultiTypeSettingsAdapter : BaseVBAdapter<Any?, ViewBinding> {
    /**
     * Applies to the whole adapter, not to single items, so every row of one adapter uses the same
     * layout.
     */
    var viewType: Int = 0

    /**
     * The selection marker compared against items in modes 1 to 4. An empty string marks no row,
     * for example mode 1 starts with "" until a group id is stored here.
     */
    var parameter: Any? = null
    var source: Any? = null

    /**
     * Constructors for modes 1 to 3 delegate here, so they all start with "". Mode 2 casts
     * parameter to String, so it must stay a String there. The import-mode constructor leaves it
     * null, so no import row is selected until it is set.
     */
    constructor(viewType: Int) : super() {
        this.viewType = viewType
        this.parameter = ""
    }

    // 更多设置
    constructor(awakeListener: () -> Unit, clickAreaListener: () -> Unit) : super() {
        this.viewType = 0
        this.parameter = awakeListener
        this.source = clickAreaListener
    }

    //导入模式
    constructor(fileSelectActivity: FileSelectActivity) : super() {
        this.viewType = 4
        this.source = fileSelectActivity
    }

    // 书籍分组
    constructor(bookGroupDialog: BookGroupDialog) : this(1) {
        this.viewType = 1
        this.source = bookGroupDialog
    }

    // 书籍模式
    constructor(bookNameDialog: EditBookNameDialog) : this(2) {
        this.viewType = 2
        this.source = bookNameDialog
    }

    // 网站分组
    constructor(editBookWebsiteDialog: BookWebsiteGroupDialog) : this(3) {
        this.viewType = 3
        this.source = editBookWebsiteDialog
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ViewBinding>,
        viewBinding: ViewBinding,
        position: Int,
        data: Any?,
    ) {
        when (viewType) {
            0 -> {
                //更多设置中
                val binding = viewBinding as ItemMoreSettingsBinding
                // A null item binds nothing and leaves the row as the recycled view had it.
                val item = data as PdfMoreOption?
                if (item == null) return

                // Colours are set on every bind, so a redraw after a theme change restyles
                // existing rows.
                binding.sbMoreOpen.setSkinEnable(false)
                binding.sbMoreOpen.updateSkinColors()
                binding.tvMoreName.setTextColor(ThemeColorManager.backColor)
                binding.tvMoreDesc.setTextColor(ThemeColorManager.textColor)
                k4_2.tintImage(binding.ivMoreDesc, ThemeColorManager.backColor)
                binding.ivMoreDesc.alpha = 0.7019608f
                binding.viewLine.setBackgroundColor(ThemeColorManager.highlightColor)

                binding.tvMoreName.text = item.title()
                binding.tvMoreSubtitle.setTextColor(ThemeColorManager.dividerColor)
                binding.tvMoreSubtitle.visibility =
                    if (item.subtitle().isNotEmpty()) View.VISIBLE
                    else View.GONE
                binding.tvMoreSubtitle.text = item.subtitle()
                when (item) {
                    // This row shows the description area with empty text, hides the switch, and
                    // runs the source lambda on click. With the more-settings constructor, that
                    // lambda is the click-area callback.
                    PdfMoreOption.VoiceTurnPages -> {
                        binding.tvMoreDesc.text = ""
                        binding.llMoreDesc.visibility = View.VISIBLE
                        binding.sbMoreOpen.visibility = View.GONE
                        k4_2.setDebouncedClick(binding.root) {
                            (source as () -> Unit).invoke()
                        }
                    }
                    // 唤醒模式：显示当前模式的说明
                    PdfMoreOption.SleepMode -> {
                        // A stored mode that matches no ScreenTimeoutMode entry shows the FollowSystem
                        // text.
                        binding.tvMoreDesc.text =
                            ScreenTimeoutMode.entries.firstOrNull { it.value == SPSaveUId.pdfAwakeMode }?.desc
                                ?: ScreenTimeoutMode.FollowSystem.desc
                        binding.llMoreDesc.visibility = View.VISIBLE
                        binding.sbMoreOpen.visibility = View.GONE
                        // The switch is hidden, but its listener is cleared so that a reused
                        // switch row cannot leave a write to another preference behind.
                        binding.sbMoreOpen.setOnCheckedChangeListener(null)
                        k4_2.setDebouncedClick(binding.root) {
                            (parameter as () -> Unit).invoke()
                        }
                    }
                    else -> {
                        binding.llMoreDesc.visibility = View.GONE
                        binding.sbMoreOpen.visibility = View.VISIBLE
                        // Clears any row click left by a reused SleepMode or VoiceTurnPages row.
                        // The switch listener is removed before the checked state is restored, so
                        // that restoring the state cannot reach a listener bound for an earlier
                        // item and save to that item's key.
                        binding.root.setOnClickListener(null)
                        binding.sbMoreOpen.setOnCheckedChangeListener(null)
                        // Settings are stored as ints where 1 means on. Because this when is an
                        // expression, it must cover every PdfMoreOption value, so a new option
                        // needs a branch here.
                        val value = when (item) {
                            //隐藏状态栏
                            PdfMoreOption.HideStatusBar -> SPSaveUId.pdfHideStatusBar
                            //隐藏导航栏
                            PdfMoreOption.HideNavigate -> SPSaveUId.pdfHideNavigateBar
                            PdfMoreOption.VoiceTurnPages -> 0
                            PdfMoreOption.ShowOutlineActivity -> SPSaveUId.pdfPageVolume
                            PdfMoreOption.SleepMode -> SPSaveUId.pdfAwakeMode
                        }
                        // For example, a stored pdfHideStatusBar of 1 shows the switch on, and any
                        // other value shows it off.
                        binding.sbMoreOpen.setCheckedImmediately(value == 1)
                        // Writes 1 or 0 to the same key read above. ShowOutlineActivity reads and
                        // writes pdfPageVolume.
                        binding.sbMoreOpen.setOnCheckedChangeListener { _, state ->
                            //保存选中状态
                            when (item) {
                                //隐藏状态栏
                                PdfMoreOption.HideStatusBar -> {
                                    SPSaveUId.pdfHideStatusBar = if (state) 1 else 0
                                }
                                //隐藏导航栏
                                PdfMoreOption.HideNavigate -> {
                                    SPSaveUId.pdfHideNavigateBar = if (state) 1 else 0
                                }
                                PdfMoreOption.VoiceTurnPages -> {}
                                PdfMoreOption.ShowOutlineActivity -> {
                                    SPSaveUId.pdfPageVolume = if (state) 1 else 0
                                }
                                PdfMoreOption.SleepMode -> {
                                    SPSaveUId.pdfAwakeMode = if (state) 1 else 0
                                }
                            }
                        }
                    }
                }
            }
            // 书籍分组
            1 -> {
                val binding = viewBinding as ItemBookGroupBinding
                val item = data as BookGroupEntity?
                if (item == null) return
                // Equality is checked on Any?, so parameter must hold a value of the id's type to
                // mark a row. A value of another type, such as the initial "", never matches.
                val isSelected = item.id == parameter
                binding.root.isSelected = isSelected

                binding.tvMenuName.text = item.name

                binding.tvMenuHint.visibility =
                    if (isSelected) View.VISIBLE
                    else View.GONE

                // The click handler receives the selection state, this adapter, the item and the
                // number 4.
                k4_2.setDebouncedClick(binding.root, ActionLambda(isSelected, this, item, 4))
            }
            // 书籍模式
            2 -> {
                val binding = viewBinding as ItemBookModesBinding
                val item = data as String?
                if (item == null) return

                binding.tvBookModes.text = item
                // The cast fails if parameter is not a String, for example when it is null.
                val selected = parameter as String
                // The comparison ignores case and needs a non-empty selection: a selected "EPUB"
                // marks the "epub" row, while "" marks none.
                binding.root.isSelected = selected.isNotEmpty()
                        && item.equals(other = selected, ignoreCase = true)
                k4_2.setDebouncedClick(
                    binding.root, ViewClickAction(this, item, 7)
                )
            }
            // 网站分组
            3 -> {
                val binding = viewBinding as ItemWebsiteGroupIntoBinding
                val item = data as WebsiteGroupBean?
                if (item == null) return
                // Same selection rule as the book groups: only an id equal to parameter marks the
                // row and shows its hint.
                val isSelected = item.id == parameter
                binding.root.isSelected = isSelected

                binding.tvMenuName.text = item.name

                binding.tvMenuHint.visibility =
                    if (isSelected) View.VISIBLE
                    else View.GONE

                k4_2.setDebouncedClick(binding.root, ActionLambda(isSelected, this, item, 5))
            }
            //导入模式
            else -> {
                val binding = viewBinding as ItemImportsModeBinding
                val item = data as FileImportsMode?
                if (item == null) return
                // Only the item equal to parameter gets the selected state, bold text and the done
                // icon.
                val isTrue = parameter == item
                binding.tvModeName.text = item.name
                binding.tvModeName.isSelected = isTrue
                binding.tvModeName.paint.isFakeBoldText = isTrue
                binding.ivModeDone.visibility = if (isTrue) View.VISIBLE else View.GONE
                k4_2.setDebouncedClick(
                    binding.root, ViewClickAction(this, item, 15)
                )
            }
        }
    }

    override fun createVBItemView(
        parent: ViewGroup,
        position: Int,
        layoutInflater: LayoutInflater,
    ): ViewBinding {
        // Each layout here must match the binding class that convertVBItemVH casts to for the same
        // viewType, or the cast fails.
        return when (viewType) {
            0 -> ItemMoreSettingsBinding.inflate(layoutInflater, parent, false)
            1 -> ItemBookGroupBinding.inflate(layoutInflater, parent, false)
            2 -> ItemBookModesBinding.inflate(layoutInflater, parent, false)
            3 -> ItemWebsiteGroupIntoBinding.inflate(layoutInflater, parent, false)
            else -> ItemImportsModeBinding.inflate(layoutInflater, parent, false)
        }
    }
}
