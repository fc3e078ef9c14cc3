/*
 * Packs several deferred UI actions into one Runnable. A caller captures two objects and a task
 * code, and run() casts them to the types that code expects and acts on them. Codes 14 through 28
 * each have a branch, and any other code falls to the else branch, which expects an
 * EditBookNameDialog and a String. Several branches read a view's width or height, which is zero
 * until the view has been laid out. Branches 20 and 21 skip their work when the derived size is
 * not positive.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.Typeface
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import callback.BooleanCallback
import androidx.appcompat.widget.LinearLayoutCompat.LayoutParams as LinearLayoutCompatLayoutParams
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ClickAreaConfigDialogBinding
import com.galletia.zsread.databinding.DialogBackAndTextColorBinding
import com.galletia.zsread.databinding.DialogColorSelectBinding
import com.galletia.zsread.databinding.DialogContentIdeaBinding
import com.galletia.zsread.modules.book.BookLabelActivity
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.selectedColor
import com.galletia.zsread.modules.book.fragment.BackAndTextColorDialog
import com.galletia.zsread.modules.book.fragment.ChapterMenuCallback
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.modules.book.fragment.ClickAreaDialogFragment
import com.galletia.zsread.modules.book.fragment.ColorSelectDialog
import com.galletia.zsread.modules.book.fragment.IdeaDialogFragment
import com.galletia.zsread.modules.book.fragment.ReadSettingDialog
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.modules.dialog.PickerSelectDialog
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior
import java.util.ArrayList

/** Runs one of several deferred tasks, chosen by [taskType], on the two captured objects. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val taskType: Int
) : Runnable {

    /**
     * Every cast is an unchecked `as`, so a code paired with the wrong objects throws
     * ClassCastException when run, not when the runnable is built.
     */
    override fun run() {
        when (taskType) {
            // BookLabelActivity.tempPoint is static and is read when the task runs, not when it
            // was created, so a later write to it changes what is passed.
            14 -> {
                (first as BookLabelActivity).requestDelete(BookLabelActivity.tempPoint, second as BookHighlightEntity)
            }

            15 -> {
                BookWallActivity.applyColumnSetting(first as PickerSelectDialog, second as BookWallActivity)
            }

            // Applies the dialog's selected color as the preview text color and as the picker's
            // initial color. It then adds the color to the SPData history before reloading the
            // adapter, so the reloaded list already contains it.
            16 -> {
                val customImageActivity = first as CustomImageActivity
                val colorSelectDialog = second as ColorSelectDialog
                customImageActivity.selectTextColor = colorSelectDialog.selectedColor
                customImageActivity.binding.tvPreview.setTextColor(customImageActivity.selectTextColor)
                customImageActivity.binding.cpColorText.setInitialColor(customImageActivity.selectTextColor)
                val sp = SPData
                sp.addImageFontColorHistory(customImageActivity.selectTextColor)
                val colorAdapter = customImageActivity.colorAdapter
                if (colorAdapter != null) {
                    colorAdapter.setNewData(sp.obtImageFontColorHistories())
                }
            }

            17 -> {
                ViewBookActivity.applyNewIntent(first as ViewBookActivity, second as Intent)
            }

            // Recomputes the color-history item width from the RecyclerView's current width, using
            // the existing formula below. It does nothing when colorAdapter is null.
            18 ->{
                (first as BackAndTextColorDialog).let { viewBookBindingDialog ->
                    val dialogBackAndTextColor = second as DialogBackAndTextColorBinding
                    viewBookBindingDialog.colorAdapter?.apply {
                        // Integer math, for example width 1000, tileSize 40, defaultColor 5 gives
                        // (1000 - 200) / 4 / 5 = 40. This requires defaultColor to be above 1.
                        itemWidth =
                            (dialogBackAndTextColor.rvColorHistory.width - tileSize * defaultColor) / (defaultColor - 1) / defaultColor
                        // Rebinds every item so the new itemWidth takes effect.
                        notifyDataSetChanged()
                    }
                }
            }

            // The animating flag is cleared on both paths. When the dialog is detached or its
            // sheet is not shown, only the pending expand is dropped. Otherwise the behavior is
            // set to state 3 and ChapterMenuCallback runs with code 3 after 450 ms.
            19 -> {
                val chapterMenuDialog = first as ChapterMenuDialog
                val behavior = second as MyBottomSheetBehavior
                chapterMenuDialog.animating = false
                if (!chapterMenuDialog.isAdded || !chapterMenuDialog.isBottomSheetShown()) {
                    chapterMenuDialog.expandPending = false
                } else {
                    behavior.state = 3
                    chapterMenuDialog.timeDelay(450L) { ChapterMenuCallback(chapterMenuDialog, 3)() }
                }
            }

            // rootRect is set in the root view's own coordinates, so it always starts at 0,0.
            20 -> {
                val clickAreaDialogFragment = this.first as ClickAreaDialogFragment
                val clickAreaConfigDialogBinding = this.second as ClickAreaConfigDialogBinding
                clickAreaDialogFragment.rootRect.set(0, 0, clickAreaConfigDialogBinding.root.width, clickAreaConfigDialogBinding.root.height)
                val gridAdapter = clickAreaDialogFragment.gridAdapter
                val ownerFragment = gridAdapter.owner
                // Splits the grid into three rows with two gaps. For example, a grid height of 620
                // and spacing of 10 give (620 - 20) / 3 = 200 per child.
                val height = (ownerFragment.getContentBinding().gridClickArea.height - (gridAdapter.spacing * 2)) / 3
                if (height > 0) {
                    val childCount = ownerFragment.getContentBinding().gridClickArea.childCount
                    for (i in 0 until childCount) {
                        val childView = ownerFragment.getContentBinding().gridClickArea.getChildAt(i)
                        // Only children whose height differs get new params, because reassigning
                        // layoutParams requests a new layout.
                        if (childView.layoutParams.height != height) {
                            val layoutParams = childView.layoutParams
                            layoutParams.height = height
                            childView.layoutParams = layoutParams
                        }
                    }
                }
            }

            // Sizes each color swatch as one tenth of the list's inner width. For example, width
            // 1080 with 20 padding on each side gives 1040 / 10 = 104. A width of 0 before layout,
            // or under 10 px, leaves the adapter unchanged.
            21 ->{
                (first as DialogColorSelectBinding).let { viewBookBindingDialog ->
                    (second as ColorSelectDialog).let { colorSelectDialog ->
                        val i =
                            viewBookBindingDialog.rvColorSource.width - viewBookBindingDialog.rvColorSource.paddingLeft - viewBookBindingDialog.rvColorSource.paddingRight
                        val i2 = if (i > 0) i / 10 else 0
                        if (i2 > 0) {
                            colorSelectDialog.colorAdapter?.apply {
                                itemHeight = i2
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            // Caps the content scroll view's height at the fragment's widthDp value. A smaller
            // height is left as it is.
            22 -> {
                val contentIdeaBinding = this.first as DialogContentIdeaBinding
                val ideaDialogFragment = this.second as IdeaDialogFragment
                val intValue = contentIdeaBinding.svContent.height
                val maxHeight = ideaDialogFragment.widthDp
                if (intValue >= maxHeight) {
                    val scrollView = contentIdeaBinding.svContent
                    // The cast requires the scroll view's parent to supply LinearLayoutCompat
                    // layout params, otherwise it throws.
                    val scrollViewLayoutParams: LinearLayout.LayoutParams =
                        scrollView.layoutParams as LinearLayoutCompatLayoutParams
                    scrollViewLayoutParams.height = maxHeight
                    scrollView.layoutParams = scrollViewLayoutParams
                }
            }

            // Uses the same item-width formula as branch 18, but takes the width from the
            // RecyclerView passed as the second object, and also needs defaultColor above 1.
            23 -> {
                (first as ReadSettingDialog).apply {
                    colorAdapter?.apply {
                        itemWidth =
                            ((second as RecyclerView).width - tileSize * defaultColor) / (defaultColor - 1) / defaultColor
                        notifyDataSetChanged()
                    }
                }
            }

            // Forwards the dialog's selected color to the captured callback.
            24 -> {
                val colorCallback = first as BooleanCallback
                val colorSelectDialog = second as ColorSelectDialog
                colorCallback.invoke(colorSelectDialog.selectedColor)
            }

            // This helper takes the activity first and the dialog second.
            25 -> {
                BrowserActivity.addWebsiteGroupOnResult(first as BrowserActivity, second as EditContentDialog)
            }

            // This helper takes the dialog first and the activity second, the reverse of branch
            // 25.
            26 -> {
                BrowserActivity.confirmAddWebsite(first as EditWebsiteDialog, second as BrowserActivity)
            }

            27 -> {
                DownloadTaskFragment.openRenameBookMode(first as DownloadTaskFragment, second as DownloadRecordEntity)
            }

            28 -> {
                val cloudSyncManagerActivity = first as CloudSyncManagerActivity
                // The list is star-projected, so the element type is not checked here.
                val arrayList = second as ArrayList<*>
                CloudSyncManagerActivity.onDeleteBooks(cloudSyncManagerActivity, arrayList)
            }

            else -> {
                // Reached for any taskType outside 14–28, including codes below 14. It clears flag
                // and hands the string to the adapter as its parameter before refreshing it.
                val editBookNameDialog = first as EditBookNameDialog
                val str = second as String
                editBookNameDialog.flag = false
                val fileModeAdapter = editBookNameDialog.adapter
                if (fileModeAdapter != null) {
                    fileModeAdapter.parameter = str
                    fileModeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
