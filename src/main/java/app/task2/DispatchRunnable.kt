/*
 * Runs one action per instance, picking the branch from mode and casting first, second and third
 * to the types that branch expects. Every cast is unchecked, so a caller must pair each mode with
 * values of matching types or run throws ClassCastException. The completer constructor fixes mode
 * 4 and the popup constructor fixes mode 23. Several branches pass their three values straight to
 * static handlers on other classes. The others do the work inline, from completing a future to
 * detecting PDF page margins and placing popups against an anchor rectangle.
 */
package app.task2

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentManager

import cn.hutool.core.io.watch.watchers.DelayWatcher

import com.blankj.utilcode.util.ClipboardUtils
import com.github.barteksc.pdfviewer.CropPdfPreview
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import com.google.android.gms.internal.mlkit_common.d7
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.LayoutShowLinkBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.BookLabelActivity
import com.galletia.zsread.modules.book.BookLabelLauncher
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.DialogClickHandler as DialogSetupAction
import com.galletia.zsread.modules.book.DispatchRunnable as HighlightAction
import com.galletia.zsread.modules.book.IdeaEditActivity
import com.galletia.zsread.modules.book.IdeaEditLauncher
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter as ThemeBgAdapter
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog as BottomMenuFragment
import com.galletia.zsread.modules.book.fragment.IdeaDialogFragment as NoteActionFragment
import com.galletia.zsread.modules.book.fragment.NotebookFragment
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.book.manager.ReadPositionManager as ReadBookManager
import com.galletia.zsread.modules.book.pdf.PdfCropBoard
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.CoverDialog as CoverSourceDialog
import com.galletia.zsread.modules.dialog.EditQuietDialog as DescInputDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.dialog.PickerSelectDialog as ListPickerDialog
import com.galletia.zsread.modules.dialog.QuietDirDialog
import com.galletia.zsread.modules.home.viewholder.BookActionPresenter as BookItemActions
import com.galletia.zsread.modules.home.viewholder.BookActionHandler as CoverPickCallback
import com.galletia.zsread.modules.imports.FileSelectFragment
import com.galletia.zsread.modules.imports.helper.QuietDirListUpdater as QuietPathUpdate
import com.galletia.zsread.modules.setting.TranslatePackageActivity
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.modules.website.WebImageActivity
import com.galletia.zsread.utils.CoverHelper as ImagePickUtils
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.utils.ValueProvider
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior
import com.galletia.zsread.widget.pdf.CustomPdfView

import app.pdf.crop.CropRect
import app.dispatch2.DispatchRunnable as PairDispatchRunnable
import app.reader.menu.LinkPopup
import app.menu.PopupMenuController

import java.nio.file.Path
import java.nio.file.WatchEvent
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

/**
 * Runnable that runs one of several captured actions, chosen by [mode].
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val mode: Int,
) : Runnable {
    /**
     * Chooses mode 4, so the future is completed with the block's return value rather than null.
     */
    constructor(
        cancelled: AtomicBoolean,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        block: () -> Any?,
    ) : this(cancelled, completer, block, 4)

    /** A popup menu's controller, its card and its root take the last branch, which places the card. */
    constructor(controller: PopupMenuController, popup: View, root: FrameLayout) : this(controller, popup, root, 23)

    override fun run() {
        when (this.mode) {
            // Unlike mode 4, the action's return value is discarded and the completer is set to
            // null.
            3 -> {
                val cancelled = this.first as AtomicBoolean
                val completer = this.second as CallbackToFutureAdapter.Completer<Any?>
                val action = this.third as () -> Any?
                // If the flag is already set, the action never runs and the completer is left
                // untouched. Any exception goes to completer.setException, so none escapes run.
                if (!cancelled.get()) {
                    try {
                        action.invoke()
                        completer.set(null)
                        return
                    } catch (e2: Throwable) {
                        completer.setException(e2)
                        return
                    }
                }
                return
            }

            4 -> {
                val cancelled = this.first as AtomicBoolean
                val completer = this.second as CallbackToFutureAdapter.Completer<Any?>
                val block = this.third as () -> Any?
                if (!cancelled.get()) {
                    try {
                        val result = block()
                        completer.set(result)
                        return
                    } catch (e3: Throwable) {
                        completer.setException(e3)
                        return
                    }
                }
                return
            }

            10 -> {
                // Passes the loaded strings, the picker dialog and the activity, in that order.
                BookWallActivity.onListLoaded(
                    this.first as List<String>,
                    this.second as ListPickerDialog,
                    this.third as BookWallActivity
                )
                return
            }

            11 -> {
                val bean = this.first as ThemeBackgroundBean
                val adapter = this.second as ThemeBgAdapter
                val baseVBViewHolder = this.third as BaseVBViewHolder<*>
                // If bean.id is null, the !! throws before anything is removed. The cache entry
                // goes first, then the adapter row at the holder's current layout position.
                ThemeCacheManager.removeLocalCache(bean.id!!)
                adapter.removeItem(baseVBViewHolder.getLayoutPosition())
                return
            }

            12 -> {
                val menuFragment = this.first as BottomMenuFragment
                val myBottomSheetBehavior = this.second as MyBottomSheetBehavior
                val linearLayoutCompat = this.third as LinearLayoutCompat
                // When the fragment is no longer added, only its animating flag is cleared and no
                // view or behavior is touched.
                if (!menuFragment.isAdded) {
                    menuFragment.animating = false
                    return
                }
                // State 5 is set only if the behavior is not already in it. A follow-up runnable
                // with mode 19 is then posted on the layout 80 ms later.
                if (myBottomSheetBehavior.state != 5) {
                    myBottomSheetBehavior.setState(5)
                }
                linearLayoutCompat.postDelayed(
                    PairDispatchRunnable(menuFragment, myBottomSheetBehavior, 19),
                    80L
                )
                return
            }

            13 -> {
                // Passes the dialog, the entered name and the fragment, in that order.
                NotebookFragment.onSaveNameConfirmed(
                    this.first as EditContentDialog,
                    this.second as String,
                    this.third as NotebookFragment
                )
                return
            }

            15 -> {
                val noteFragment = this.first as NoteActionFragment
                val value = this.second as BookHighlightEntity
                val fragmentManager = this.third as FragmentManager
                // result holds the action chosen in the note dialog. Any value other than 1 to 4
                // does nothing.
                when (noteFragment.result) {
                    1 -> {
                        // The copy template needs the current book plus a one-item list holding
                        // this highlight. With no book loaded, a different toast is shown and
                        // nothing is copied.
                        val bookEntity = ReadBookManager.bookData.value as BookEntity?
                        if (bookEntity != null) {
                            ClipboardUtils.copyText(BookConvertHelper.createCopyTemplate(bookEntity, listOf(value)))
                            ToastHelper.show("\u5df2\u590d\u5236\u5230\u526a\u5207\u677f")
                        } else {
                            ToastHelper.show("\u4e66\u7c4d\u4fe1\u606f\u4e3a\u7a7a")
                        }
                        return
                    }

                    2 -> {
                        // The !! throws if the fragment is not attached to an activity. The
                        // highlight and the true flag go to the launcher.
                        val activity = noteFragment.activity!!
                        IdeaEditLauncher.startIdeaEdit(activity, value, true)
                        return
                    }

                    3 -> {
                        val message = noteFragment.resources.getString(R.string.confirm_delete_note)
                        // Deletion waits for confirmation. A setup action runs after the dialog's
                        // view is created, and the mode 6 action on the highlight runs only
                        // through onSuccess.
                        val dialog = DialogManager.showConfirmDialog(fragmentManager, message)
                        dialog.postViewCreated(DialogSetupAction(dialog, 10))
                        dialog.onSuccess = HighlightAction(value, 6)
                        return
                    }

                    4 -> {
                        // Like case 1, labeling needs a loaded book. requireActivity throws when
                        // the fragment is detached.
                        val bookEntity = ReadBookManager.bookData.value as BookEntity?
                        if (bookEntity != null) {
                            val fragmentActivityRequireActivity2 = noteFragment.requireActivity()
                            BookLabelLauncher.startBookLabel(fragmentActivityRequireActivity2, bookEntity, value)
                        } else {
                            ToastHelper.show("\u4e66\u7c4d\u4fe1\u606f\u4e3a\u7a7a")
                        }
                        return
                    }

                    else -> {
                        return
                    }
                }
            }

            16 -> {
                // Passes the dialog, the entered name and the fragment, in that order.
                DownloadTaskFragment.renameClickedRecord(
                    this.first as EditContentDialog,
                    this.second as String,
                    this.third as DownloadTaskFragment
                )
                return
            }

            17 -> {
                val dirModel = this.first as QuietDirModel
                val descDialog = this.second as DescInputDialog
                val dirDialog = this.third as QuietDirDialog
                // The description is changed on the model before the model is wrapped in the
                // update. The dialog reloads its list only after the update call returns.
                dirModel.desc = descDialog.name
                SPSaveUId.updateCustomQuietPaths(QuietPathUpdate(dirModel, 1))
                dirDialog.loadCustomPaths()
                return
            }

            18 -> {
                val dialog = this.first as CoverSourceDialog
                val itemActions = this.second as BookItemActions
                val baseActivity = itemActions.activity
                val bookEntity2 = this.third as BookEntity
                // A local pick routes the chosen image to a callback built from the item actions,
                // the book and mode 2. Otherwise the web image screen opens with the book's id
                // under the bookId extra.
                if (dialog.isLocal) {
                    ImagePickUtils.pickCover(baseActivity) { CoverPickCallback(itemActions, bookEntity2, 2)(it) }
                } else {
                    val string = bookEntity2.id
                    val intent = Intent(baseActivity, WebImageActivity::class.java)
                    intent.putExtra("bookId", string)
                    baseActivity.startActivity(intent)
                }
                return
            }

            19 -> {
                // Passes the media model, the fragment and the path list, in that order.
                FileSelectFragment.createGroupAndImport(
                    this.first as MediaModel,
                    this.second as FileSelectFragment,
                    this.third as ArrayList<String?>
                )
                return
            }

            20 -> {
                // Passes the activity, the model and the confirm dialog, in that order.
                TranslatePackageActivity.removeItemConfirmed(
                    this.first as TranslatePackageActivity,
                    this.second as TranslateModel,
                    this.third as ConfirmDialog
                )
                return
            }

            21 -> {
                val pdfView = this.first as CustomPdfView
                val cropBoard = this.second as PdfCropBoard
                // A non-null box passed in is kept as it is. Margin detection below runs only when
                // this is null.
                var box = this.third as CropRect?
                val defaultBox = CropRect.DEFAULT
                // The page is rendered at the board's width and height. The result is stored on
                // the board even when it is null.
                val pageBitmap = CropPdfPreview.renderOriginalPage(pdfView, pdfView.currentPage, cropBoard.getWidth(), cropBoard.getHeight())
                cropBoard.bitmap = pageBitmap
                if (box == null) {
                    if (pageBitmap == null) {
                        box = defaultBox
                    } else {
                        val total = pageBitmap.width * pageBitmap.height
                        val pixels = IntArray(total)
                        pageBitmap.getPixels(pixels, 0, pageBitmap.width, 0, 0, pageBitmap.width, pageBitmap.height)
                        val width2 = pageBitmap.width
                        val height = pageBitmap.height
                        if (width2 <= 0 || height <= 0 || total < width2 * height) {
                            box = defaultBox
                        } else {
                            // the average brightness of the four corners is taken as the background
                            val corner = ((d7.b(pixels[0]) + d7.b(pixels[width2 - 1])) + d7.b(pixels[(height - 1) * width2])) + d7.b(pixels[((height - 1) * width2) + width2 - 1])
                            // The four samples are the top-left, top-right, bottom-left and
                            // bottom-right entries of the row-major pixel array. The sum of their
                            // d7.b values is divided with integer division.
                            val background = corner / 4
                            var right = -1
                            var bottom = -1
                            var count = 0
                            var top = height
                            var left = width2
                            // A pixel whose d7.b value differs from the corner average by more
                            // than 24 counts as content and widens the bounding box. Left and top
                            // start past the far edges and right and bottom at -1, so the first
                            // hit sets all four.
                            for (y in 0 until height) {
                                for (x in 0 until width2) {
                                    if (Math.abs(d7.b(pixels[(y * width2) + x]) - background) > 24) {
                                        count++
                                        if (x < left) {
                                            left = x
                                        }
                                        if (y < top) {
                                            top = y
                                        }
                                        if (x > right) {
                                            right = x
                                        }
                                        if (y > bottom) {
                                            bottom = y
                                        }
                                    }
                                }
                            }
                            if (count == 0) {
                                box = defaultBox
                            } else if (count * 100 < total || count * 100 > total * 98) {
                                box = defaultBox
                            } else {
                                // The bounds become fractions of the page size, with right and
                                // bottom made exclusive by adding 1. Example: left 10 and right 89
                                // on a width of 100 give 0.10 and 0.90.
                                box = CropRect(left / width2.toFloat(), top / height.toFloat(), (right + 1) / width2.toFloat(), (bottom + 1) / height.toFloat())
                            }
                        }
                    }
                }
                cropBoard.box = box
                // Cropping stays off whenever rendering returned null, even though a default box
                // is still set.
                cropBoard.cropEnabled = pageBitmap != null
                cropBoard.invalidate()
                return
            }

            22 -> {
                val linkPopup = this.first as LinkPopup
                val layoutShowLinkBinding = this.second as LayoutShowLinkBinding
                val rect = this.third as Rect
                val contentHeight = layoutShowLinkBinding.cvLinkContent.height
                val spaceAbove = rect.top - contentHeight
                val intValue = (LinkPopup.offsetLazy.value as Number).toInt()
                // The card goes above the link when the space over it, less the card height, is at
                // least the offset. Otherwise it goes below and expanded becomes true. Example:
                // rect.top 500, card height 300 and offset 24 leave 200, so topMargin is 176.
                if (spaceAbove >= intValue) {
                    linkPopup.expanded = false
                    val cardView = layoutShowLinkBinding.cvLinkContent
                    val layoutParams2 = cardView.layoutParams as FrameLayout.LayoutParams
                    layoutParams2.topMargin = rect.top - contentHeight - intValue
                    cardView.layoutParams = layoutParams2
                } else {
                    linkPopup.expanded = true
                    val cardView2 = layoutShowLinkBinding.cvLinkContent
                    val layoutParams4 = cardView2.layoutParams as FrameLayout.LayoutParams
                    layoutParams4.topMargin = rect.bottom + intValue
                    cardView2.layoutParams = layoutParams4
                }
                // The root is made visible (0 is View.VISIBLE) only after the margin is set. The
                // expanded value chosen above is then passed to animateToggle.
                layoutShowLinkBinding.root.setVisibility(0)
                linkPopup.animateToggle(true, linkPopup.expanded) { ValueProvider(12)() }
                return
            }

            else -> {
                // Mode 23 and every mode without its own branch land here. The card's right edge
                // is lined up with the anchor's visible right edge and its top with the anchor's
                // top. Example: bounds left 600 and width 200 with a 300-wide card give leftMargin
                // 500.
                val popupMenuController = this.first as PopupMenuController
                val view = this.second as View
                val frameLayout = this.third as FrameLayout
                val anchor = popupMenuController.anchorView
                val bounds = popupMenuController.bounds
                // getGlobalVisibleRect writes into the controller's own bounds rect, overwriting
                // whatever it held before.
                anchor.getGlobalVisibleRect(bounds)
                val width3 = view.width
                val layoutParams6 = view.layoutParams as FrameLayout.LayoutParams
                layoutParams6.leftMargin = (bounds.left + bounds.width()) - width3
                layoutParams6.topMargin = bounds.top
                view.layoutParams = layoutParams6
                // The background frame is shown first. Then the controller's background animation
                // runs on the frame and its popup animation on the card.
                frameLayout.setVisibility(0)
                frameLayout.startAnimation(popupMenuController.popupBgIn)
                view.startAnimation(popupMenuController.popupIn)
                return
            }
        }
    }
}
