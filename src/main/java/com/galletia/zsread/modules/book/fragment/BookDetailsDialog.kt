/*
 * Shows a centered dialog with a book's cover, name and user line above a list. The list holds
 * file format, size, chapter count, word count (left out for PDFs) and import time. mBook must be
 * set before the view is created, because initViewCreated reads it there. Theme changes go through
 * refreshSkinTheme to refreshThemeColor, which recolors the background and the text and rebinds
 * the list. totalCountDesc builds the word count text.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.DialogBookDetailsAlertBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.adapter.SettingItemAdapter
import com.galletia.zsread.modules.book.config.OnThemeUpdater
import com.galletia.zsread.modules.theme.ThemeResolver
import app.database.schema.AppDatabaseHolder

/**
 * 书籍详情信息弹窗。
 * 展示文件格式、大小、章节数、字数、导入时间等信息。
 */
class BookDetailsDialog : BaseCenterDialog<DialogBookDetailsAlertBinding>(), OnThemeUpdater {

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * Inflated once; the binding getter returns this same instance.
     */
    private val detailsBinding by lazy { DialogBookDetailsAlertBinding.inflate(layoutInflater) }

    override val binding: DialogBookDetailsAlertBinding
        get() = detailsBinding

    /** 关联的书籍实体 */
    lateinit var mBook: BookEntity

    /** 信息列表适配器 */
    var detailsAdapter: SettingItemAdapter? = null

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        //设置弹窗是否可以用返回键取消,默认为true
        setCancelable(true)
        //设置对话框是否可以被取消,默认为true
        setDialogCanceledOnTouchOutside(true)

        val binding = detailsBinding

        // The adapter is set up before refreshThemeColor, so its notifyDataSetChanged has an
        // adapter to reach.
        binding.rvDetailsInfo.layoutManager = LinearLayoutManager(requireContext())
        detailsAdapter = SettingItemAdapter(1)
        binding.rvDetailsInfo.adapter = detailsAdapter

        refreshThemeColor()

        // mBook is read outside runCatching, so an unset book throws here instead of being
        // swallowed.
        val book = mBook
        // Any failure in the file lookup or the chapter query stops the rest of the block, leaving
        // the header and the list unfilled.
        runCatching {
            val filePath = book.bookPath
            val fileTypeCode = FileUtils.getFileExtension(filePath)
            val fileLength = FileUtils.getSize(filePath)
            // Runs synchronously inside this method.
            val chapterCount = AppDatabaseHolder.getDatabase().bookChapterDao.getChapterCount(book.id)
            // A count of 10 or less shows a placeholder saying the count is still being
            // calculated. Example: 5 gives the placeholder and 12000 gives "1.2万字".
            val bookTotalWords = if (book.bookTotalCount <= 10) "正在计算" else book.totalCountDesc()

            with(detailsBinding) {

                // 初始化书籍图标与标题
                ivDetailsHead.loadCover(book.showCover(), book.showName())

                // 初始化书籍名
                tvDetailsName.text = book.showName()
                tvDetailsUser.text = book.showUser()

                // 构造信息条目列表
                val bookDetailInfo = arrayListOf(
                    "文件格式: $fileTypeCode",
                    "文件大小: $fileLength",
                    "总章节: $chapterCount",
                )
                // PDFs get no word count row.
                if (!book.isPdf) {
                    bookDetailInfo += "总字数: $bookTotalWords"
                }
                bookDetailInfo += "导入时间: ${S6.c(book.createTime)}"
                detailsAdapter?.setNewData(bookDetailInfo)
            }
        }
    }

    /**
     * 设置中心弹窗宽度比例为屏幕宽度的 75%。
     */
    override fun getWidthRatio(): Float = 0.75f

    /**
     * 主题切换时同步刷新文字颜色与背景色。
     */
    override fun refreshSkinTheme() {
        refreshThemeColor()
    }

    /**
     * 刷新主题色：更新背景色、标题文字颜色并刷新详情列表。
     */
    override fun refreshThemeColor() {
        if (l0_2.b(this)) {
            detailsBinding.run {
                (root.background as? GradientDrawable)?.setColor(ThemeResolver.shiftedBackColor)
                tvDetailsName.setTextColor(ThemeResolver.shiftedTitleColor)
                tvDetailsUser.setTextColor(ThemeResolver.shiftedSubtitleColor)
                // Rebinds every row.
                detailsAdapter?.notifyDataSetChanged()
            }
        } else {
            (detailsBinding.root.background as? GradientDrawable)?.setColor(j4_2.c(R.color.skin_background_dialog))
        }
    }
}

/** The book's word count in the details list: up to 9,999 as is, then in 万 with one decimal. */
fun BookEntity.totalCountDesc(): String =
    if (bookTotalCount < 10000) "${bookTotalCount}字" else String.format("%.1f万字", bookTotalCount / 10000.0)
