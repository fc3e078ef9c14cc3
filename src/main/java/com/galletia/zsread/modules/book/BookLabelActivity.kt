/*
 * Shows one highlight or idea handed in through the static tempLabel: the user's name and avatar,
 * the book's name, author and cover, and the note text. initViews draws everything from tempLabel,
 * and when the label has no cached cover it looks the book up off the main thread and stores the
 * result back on the label. The title bar's more button opens a lazily built menu whose rows edit,
 * copy or, after confirmation, delete. Tapping the book block, like the companion's onBookLoaded,
 * opens the book and saves tempPoint; onDestroy clears both statics.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.modules.dialog.applyTheme
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.database.repository.BookHighlightRepository
import com.galletia.zsread.database.repository.ReadRecordRepository
import com.galletia.zsread.databinding.ActivityBookLabelBinding
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ImageLoader
import com.galletia.zsread.utils.ToastHelper
import app.ui2.ChineseConverter
import app.theme.HighlightType
import app.menu.MenuModel
import app.menu.PopupMenuController
import app.res.ColorResources
import app.res.DrawableIds
import kotlin.jvm.internal.K_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.Gravity
import app.database.schema.AppDatabaseHolder

/**
 * @desc：书籍标签页
 */
class BookLabelActivity : BaseActivity<ActivityBookLabelBinding>() {
    /**
     * Static fields carry the label and reading point into the screen, so callers set them before
     * starting it; the static helpers forward outside calls to this activity's members.
     */
    companion object {
        //临时标签对象
        var tempLabel: BookHighlightEntity? = null

        //临时阅读记录点
        var tempPoint: ReadRecordEntity? = null

        // The Java dispatchers' steps (BookLabelCallback, BookLabelSupplier).
        @JvmStatic
        fun onLabelChanged(activity: BookLabelActivity, entity: BookHighlightEntity): Any =
            if (tempLabel?.id == entity.id) activity.initViews() else Unit

        @JvmStatic
        fun onBookInfoClick(activity: BookLabelActivity, view: View): Any = activity.onBookInfoClick()

        /**
         * Inflates a new binding on each call, separate from the cached binding property.
         */
        @JvmStatic
        fun createBinding(activity: BookLabelActivity) = ActivityBookLabelBinding.inflate(activity.layoutInflater)

        /**
         * Builds a new BookLauncher on each call, separate from the cached viewBookHelper.
         */
        @JvmStatic
        fun createViewBookHelper(activity: BookLabelActivity) = BookLauncher(activity.lifecycleScope)

        @JvmStatic
        fun createPopupMenuVH(activity: BookLabelActivity) = activity.createPopupMenuVH()

        /** A row of the title bar's menu by position (app.click.ClickDispatcher kind 22). */
        @JvmStatic
        fun onItemSelected(activity: BookLabelActivity, menus: ArrayList<*>, pos: Int) = activity.onClickItem(menus[pos] as MenuModel)

        /** The label's book found (ClickDispatcher kind 23): it opens, and the label and reading point take it. */
        @JvmStatic
        fun onBookLoaded(activity: BookLabelActivity, label: BookHighlightEntity, book: BookEntity) {
            // Follows the same steps as onBookInfoClick: the book opens first, then its converted
            // info and bookId are cached on the label, and tempPoint, if set, is written on the IO
            // dispatcher.
            activity.viewBookHelper.openBook(activity.activityThis, book.id)
            activity.lifecycleScope.launch {
                label.tempBook = book.let(BookConvertHelper::toCollBookInfo)
                label.bookId = book.bookId
                tempPoint?.let { record ->
                    withContext(Dispatchers.IO) { activity.readRecordRepository.dao.insertReplace(record) }
                }
            }
        }
    }

    /**
     * Holds the running cover lookup so a later initViews can cancel it before starting another.
     */
    private var coverLoadJob: Job? = null

    val bookHighlightRepository: BookHighlightRepository by lazy {
        BookHighlightRepository()
    }
    val readRecordRepository: ReadRecordRepository by lazy {
        ReadRecordRepository()
    }
    private val viewBookHelper by lazy { BookLauncher(lifecycleScope) }

    /**
     * Built on first use, which is the first tap on the title bar's right image; onActivityCreated
     * has run initViews by then, so isIdea already matches tempLabel when the rows are chosen.
     */
    private val popupMenuVH: PopupMenuController by lazy {
        createPopupMenuVH()
    }

    override val binding by lazy { ActivityBookLabelBinding.inflate(layoutInflater) }
    /**
     * Set by initViews from tempLabel's type; it decides the menu rows and the wording of the
     * delete prompt.
     */
    private var isIdea = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("")
        titleBar.titleText?.gravity = Gravity.CENTER
        titleBar.setBackgroundColor(ColorResources.transparent)
        titleBar.setRightImage(DrawableIds.ic_more) { onActivityCreatedClick() }
        initViews()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val binding = binding
        val userInfo = SPUser.user
        binding.tvInfoName.text = userInfo.showNickname()
        ImageLoader.loadRoundedHead(userInfo.showAvatar(), binding.ivInfoHead)
        // Without tempLabel, only the user's name and avatar are filled in.
        tempLabel?.let { xLabel ->
            binding.tvInfoDesc.text = ChineseConverter.convertToCurrentEnv(xLabel.underline)
            // Cancels an earlier lookup so it cannot draw an old cover over this call's result.
            coverLoadJob?.cancel()
            // A blank name or author is shown as "--", and the same name goes to loadCover.
            val bookName = xLabel.bookName.ifBlank { "--" }
            val author =
                xLabel.bookAuthor.ifBlank { "--" }
            binding.tvInfoBookName.text = bookName
            binding.tvInfoBookAuthor.text = author
            val book = xLabel.tempBook
            val cover = book?.cover
            val id = xLabel.id
            binding.ivInfoBookCover.loadCover(cover?.trim() ?: "", bookName)
            // The book is looked up by bookId only when the label has no usable cover. A hit with
            // a non-blank cover is drawn and cached on the label, so later calls skip this lookup.
            if (cover.isNullOrBlank()) {
                coverLoadJob = lifecycleScope.launch {
                    val book = withContext(Dispatchers.IO) { AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(xLabel.bookId) }
                    // The screen may be destroyed while the lookup runs; in that case nothing is
                    // drawn.
                    if (isDestroyed) return@launch
                    val bookInfo = book?.let(BookConvertHelper::toCollBookInfo)
                    val bookCover = bookInfo?.cover
                    if (book != null && bookCover?.isNotBlank() == true) {
                        binding.ivInfoBookCover.loadCover(bookCover, bookName)
                        xLabel.tempBook = bookInfo
                        xLabel.bookId = book.bookId
                    }
                }
            }
            // An idea shows its remark in the body view, and any other type hides the body. Both
            // branches set the time line the same way.
            if (xLabel.type == HighlightType.Idea.value) {
                isIdea = true
                binding.tvInfoTime.text = "摘录于${S6.a(xLabel.createTime)}"
                binding.tvInfoBody.isVisible = true
                binding.tvInfoBody.text = ChineseConverter.convertToCurrentEnv(xLabel.remark)
                binding.tvInfoDesc.setTextColor(j4_2.c(ColorResources.skin_main_content_color))
            } else {
                isIdea = false
                binding.tvInfoTime.text = "摘录于${S6.a(xLabel.createTime)}"
                binding.tvInfoBody.isVisible = false
                binding.tvInfoDesc.setTextColor(j4_2.c(ColorResources.skin_main_title_color))
            }

            k4_2.setDebouncedClick(binding.llInfoBody) { onBookInfoClick() }
        }
    }

    /**
     * 查询书籍，找到后回调 [block]
     */
    private fun blockBook(bookId: Long, block: (BookEntity) -> Unit) {
        lifecycleScope.launch {
            // A missing book ends the coroutine silently, so block only ever gets a found book,
            // and it runs back on the main thread.
            val book = withContext(Dispatchers.IO) { AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(bookId) } ?: return@launch
            block(book)
        }
    }

    private fun onBookInfoClick() {
        tempLabel?.let { xLabel ->
            blockBook(xLabel.bookId) { book: BookEntity ->
                viewBookHelper.openBook(activityThis, book.id)
                // The book is opened before the label is updated.
                lifecycleScope.launch {
                    val collBook = book.let(BookConvertHelper::toCollBookInfo)
                    xLabel.tempBook = collBook
                    xLabel.bookId = book.bookId
                    // The point is saved to the repository only when tempPoint is set.
                    tempPoint?.let { record ->
                        withContext(Dispatchers.IO) { readRecordRepository.dao.insertReplace(record) }
                    }
                }
            }
        }
    }

    private fun onActivityCreatedClick() {
        PopupMenuController.show(popupMenuVH)
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // Each emitted entity is compared with tempLabel by id, so changes to other labels do not
        // redraw this screen.
        I_2.e(K_2.a, BookHighlightEntity::class.java, BookHighlightEntity::class.java, "get(...)")
            .observe(this) { entity ->
                if (tempLabel?.id == entity.id) {
                    initViews()
                }
            }
    }

    private fun onClickItem(item: MenuModel) {
        popupMenuVH.dismiss()
        tempLabel?.let { label ->
            when (item.mode) {
                0 -> {
                    //编辑
                    IdeaEditLauncher.startIdeaEdit(activityThis, label, false)
                }

                // Builds the copy template from this one label, together with its book name and
                // author.
                1 -> {
                    val clipText =
                        BookConvertHelper.createCopyTemplate(
                            label.bookName,
                            label.bookAuthor,
                            arrayListOf(label)
                        )
                    ClipboardUtils.copyText(clipText)
                    ToastHelper.showToast("已复制到剪切板")
                }

                // Deletion waits for the dialog's onSuccess. The prompt names an idea or an
                // underline depending on isIdea.
                2 -> {
                    val dialog = DialogManager.showConfirmDialog(
                        supportFragmentManager,
                        "确认删除此${if (isIdea) "想法" else "划线"}",
                        confirmText = "删除"
                    )
                    dialog.postViewCreated { _: DialogBottomConfirmBinding ->
                        dialog.applyTheme()
                    }
                    dialog.onSuccess = Runnable {
                        // tempPoint is read when the user confirms, not when the dialog opens.
                        requestDelete(tempPoint, label)
                    }
                }
            }
        }
    }

    /**
     * 删除标签并更新阅读记录点
     */
    internal fun requestDelete(
        pointNew: ReadRecordEntity?,
        label: BookHighlightEntity
    ) {
        showLoadingAlert("正在删除...")
        // On IO, the reading point is written before the label is deleted. Hiding the alert,
        // setting the result and finishing must run on Main, so the coroutine switches back.
        lifecycleScope.launch(Dispatchers.IO) {
            //更新阅读记录点
            pointNew?.let {
                readRecordRepository.dao.insertReplace(it)
            }
            bookHighlightRepository.deleteAndMarkDirty(label)
            withContext(Dispatchers.Main) {
                hideLoadingAlert()
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun createPopupMenuVH(): PopupMenuController {
        val menuVH = PopupMenuController(activityThis as BaseActivity<*>, titleBar.rightImage)
        // Rows map positions to modes. For an idea, positions 0, 1 and 2 are modes 0, 1 and 2.
        // Otherwise there is no edit row, so position 0 is copy (mode 1) and position 1 is delete
        // (mode 2). onClickItem acts on the mode, not the position.
        val list = if (isIdea) {
            arrayListOf(
                MenuModel(0, name = "  编辑  "),
                MenuModel(1, name = "  复制  "),
                MenuModel(2, name = "  删除  ")
            )
        } else {
            arrayListOf(
                MenuModel(1, name = "  复制  "),
                MenuModel(2, name = "  删除  ")
            )
        }
        // Replaces the controller's list in place and tells its adapter to redraw.
        val localMenuItems = menuVH.menuItems
        localMenuItems.clear()
        localMenuItems.addAll(list)
        menuVH.adapter?.notifyDataSetChanged()
        // A selected position is looked up in this same list, so rows and actions stay aligned.
        menuVH.menuHelper = { pos: Int -> onClickItem(list[pos]) }
        return menuVH
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the statics so a later launch does not reuse this label or point; a caller must
        // set tempLabel again before starting the screen.
        tempLabel = null
        tempPoint = null
    }
}
