/*
 * Shows a bottom sheet for one book passed in arguments. It has a header with the name, author and
 * cover, and a four-column grid of actions built from the book's state. Clicks on grid rows go to
 * a BookActionDialogClickAction made with 0, and clicks on the details text go to one made with 1.
 * Closing plays a slide-out animation and waits 250 ms before the real dismissal; that pending
 * wait is held in disposable and is cancelled when the view is destroyed. refreshSkinTheme
 * recolors the header and rebinds the rows.
 */
package com.galletia.zsread.modules.dialog

import app.ui.click.MultiItemAdapter
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.DialogBookActionBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import io.reactivex.disposables.Disposable

class BookActionDialog :
    BaseBottomDialog<DialogBookActionBinding>() {
    override val binding by lazy {
        DialogBookActionBinding.inflate(layoutInflater)
    }
    var book: BookEntity? = null
    private var disposable: Disposable? = null

    private var adapter: MultiItemAdapter? = null
    var actionListener: (BookAction) -> Any? = { }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        // If no book is stored under ARG_BOOK, the header stays empty and the grid gets no rows,
        // because both are filled only inside book?.let.
        book = arguments?.getParcelable(ARG_BOOK)

        with(binding) {
            // With four columns, the 7 or 8 rows built below fill two lines of icons.
            rvActions.layoutManager = GridLayoutManager(view.context, 4)
            // The adapter is kept in a field so the book block below can fill it and
            // refreshSkinTheme can rebind it.
            rvActions.adapter = MultiItemAdapter(BookActionDialogClickAction(this@BookActionDialog, 0)).also { adapter = it }

            k4_2.setDebouncedClick(tvBookDetails) {
                BookActionDialogClickAction(this@BookActionDialog, 1).invoke(it)
            }
        }

        // 执行进入动画
        binding.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in))

        book?.let { book ->
            with(binding) {
                tvBookName.text = book.showName()
                tvBookAuthor.text = book.showUser()
                ivBookCover.loadCover(book.showCover(), book.showName())

                adapter?.apply {
                    // Any sort value of 1 or more counts as pinned, so sort 0 offers pin and sort
                    // 3 offers unpin.
                    val isTopped = book.sort >= 1
                    val itemList = mutableListOf(
                        ActionItem(
                            BookAction.TOP,
                            if (isTopped) R.drawable.ic_unpin else R.drawable.ic_pin_to_top,
                            if (isTopped) "取消置顶" else "置顶",
                            null
                        ),
                        ActionItem(
                            BookAction.MOVE_GROUP,
                            R.drawable.ic_move_to_group,
                            "移至分组",
                            null
                        ),
                        ActionItem(
                            BookAction.RENAME,
                            R.drawable.ic_ecit_book_name,
                            "修改书名",
                            null
                        ),
                        ActionItem(
                            BookAction.COVER,
                            R.drawable.ic_edit_corver,
                            "修改封面",
                            null
                        ),
                        ActionItem(
                            BookAction.READ_STATUS,
                            R.drawable.ic_mark_as_readed,
                            "阅读状态",
                            null
                        ),
                    )
                    // The upload row appears only for books that exist only locally or are waiting
                    // to upload, which gives 8 rows in that case and 7 otherwise.
                    if (book.isOnlyLocal || book.isUploadWait)
                        itemList.add(
                            ActionItem(
                                BookAction.CLOUD_SYNC,
                                R.drawable.ic_upload_cloud,
                                "上传至云端",
                                null
                            )
                        )
                    itemList.add(
                        ActionItem(
                            BookAction.EXPORT,
                            R.drawable.ic_save_to_local,
                            "保存到本地",
                            null
                        )
                    )
                    // Delete is always last and is the only row here with a tint (the error
                    // color); every other row passes null.
                    itemList.add(
                        ActionItem(
                            BookAction.DELETE,
                            R.drawable.ic_delete_24,
                            "删除",
                            j4_2.e(R.color.error)
                        )
                    )
                    setNewData(itemList)
                }
            }
        }

        // This runs after the rows are set, so the notifyDataSetChanged inside it rebinds them
        // with the current skin colors.
        refreshSkinTheme()
    }

    override fun isCanceledOnTouchOutsideByDefault() = true

    override fun dismissAllowingStateLoss() {
        // 执行退出动画
        binding.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_bottom_out
            )
        )

        // 延迟关闭Dialog
        disposable?.dispose()
        // Any earlier pending close is disposed first, so repeated calls restart the 250 ms wait
        // and only the last one reaches super.dismissAllowingStateLoss.
        disposable = postDelayed(250) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Disposing here keeps a pending delayed close from running after the view is gone;
        // clearing adapter drops this dialog's reference to the grid's adapter.
        disposable?.dispose()
        disposable = null
        adapter = null
        super.onDestroyView()
    }

    public override fun refreshSkinTheme() {
        // Colors are read fresh on each call, so calling this again after a skin change picks up
        // the new values.
        val bgFill = j4_2.c(R.color.skin_background_fill)
        val drawLine = j4_2.c(R.color.draw_line)
        val mainTitle = j4_2.c(R.color.skin_main_title_color)
        val textSub = j4_2.c(R.color.skin_main_content_color)
        with(binding) {
            k4_2.tintBackground(bgFill, root)
            k4_2.tintBackground(drawLine, viewDownLine)
            tvBookName.setTextColor(mainTitle)
            tvBookAuthor.setTextColor(textSub)
            tvBookAuthor.setHintTextColor(textSub)
        }
        adapter?.notifyDataSetChanged()
    }


    companion object {
        const val ARG_BOOK = "arg_book"
    }
}
