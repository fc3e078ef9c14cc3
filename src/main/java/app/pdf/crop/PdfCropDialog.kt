/*
 * Hosts a full-screen crop editor over the PDF viewer. On open it reads the current book's saved
 * crop string, and the board loads the viewer's page for editing once layout is done. Apply writes
 * the board's box as a four-number string, while Restore clears it. Both then save the book, mark
 * the book table for sync, update the viewer's preview, return to the same page and close. The
 * toggles flip flags on the board, updateButtons restyles every control from that state, and
 * dismissal restores the viewer's brightness and bars and frees the board bitmap.
 */
package app.pdf.crop

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.database.schema.AppDatabaseHolder
import com.github.barteksc.pdfviewer.CropPdfPreview
import com.google.android.gms.internal.mlkit_common.O4_2
import com.google.android.gms.internal.mlkit_common.d7
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.databinding.DialogPdfCropBinding
import com.galletia.zsread.modules.base.dialog.BaseFullDialog
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.OffsetClock
import java.util.Locale

/**
 * PDF 裁边编辑弹窗
 */
class PdfCropDialog : BaseFullDialog<DialogPdfCropBinding>() {
    companion object {
        /**
         * Draws a toggle as an outlined pill: green text, icon and stroke when active, white when
         * not. The icon is sized to 13dp, so at density 3 it is 39px square. The radius is half
         * the height for round ends, falling back to 13dp while the view is unmeasured and its
         * height is 0. The stroke is one pixel per whole density unit, never below 1.
         */
        private fun styleToggleButton(
            textView: TextView,
            active: Boolean,
        ) {
            val color = if (active) 0xFF07C160.toInt() else 0xFFFFFFFF.toInt()
            textView.setTextColor(color)
            val density = textView.resources.displayMetrics.density
            // mutate keeps the tint and bounds from changing other users of the same drawable.
            textView.compoundDrawablesRelative[0]?.mutate()?.let { drawable ->
                drawable.setTint(color)
                val size = (13f * density).toInt()
                drawable.setBounds(0, 0, size, size)
                textView.setCompoundDrawablesRelative(drawable, null, null, null)
            }
            textView.background =
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = if (textView.height > 0) textView.height / 2f else 13f * density
                    setColor(Color.TRANSPARENT)
                    setStroke(density.toInt().coerceAtLeast(1), color)
                }
        }
    }

    /**
     * Inflated on first access with the fragment's own inflater.
     */
    override val binding: DialogPdfCropBinding by lazy { DialogPdfCropBinding.inflate(layoutInflater) }

    override fun getBackgroundRes(): Int = android.R.color.transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PdfCropDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onDialogCreated(dialog: Dialog) {
        super.onDialogCreated(dialog)
        dialog.window?.apply {
            // 透明状态栏 + 透明导航栏
            O4_2.a(this, false)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            // 背景要铺到挖孔区
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The attributes are assigned back so the window picks up the cutout mode, letting the
            // background reach into the short-edge cutouts.
            attributes =
                attributes.apply {
                    layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
        }
    }

    override fun initViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setCancelable(true)
        // Setup needs the PDF viewer activity; in any other host it stops here, and no button gets
        // a listener.
        val viewerActivity = activity as? ViewPdfActivity ?: return
        viewerActivity.applyCropScreenBrightness()
        val book = ReadPositionManager.currentBook
        val parsedBox = d7.a(book?.pdfCrop)
        // A blank stored crop means no crop, so the board gets null instead of whatever parsing an
        // empty value returns.
        val initBox = if (!book?.pdfCrop.isNullOrBlank()) parsedBox else null
        val cropBoard = binding.cropBoard
        val pdfView = viewerActivity.pdfView()
        // Posted so the board loads only after it has been laid out and has a size.
        cropBoard.post {
            cropBoard.loadForEdit(pdfView, initBox)
        }

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvRestore.setOnClickListener {
            val pdfActivity = activity as? ViewPdfActivity ?: return@setOnClickListener
            val bookInner = ReadPositionManager.currentBook ?: return@setOnClickListener
            val pdfViewInner = pdfActivity.pdfView()
            // The page is read before the preview changes, so jumpTo can bring the reader back to
            // it.
            val page = pdfViewInner.currentPage
            // An empty string is the no-crop value, matching the blank check made on open.
            bookInner.pdfCrop = ""
            bookInner.updateTime = OffsetClock.currentTimeMillis()
            AppDatabaseHolder.getDatabase().bookDao.update(bookInner)
            val now = System.currentTimeMillis()
            // 同步版本号未能递增时补写一条待同步记录
            if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("book", now) == 0) {
                // With no row for the book table yet, one is added with version 1 and the current
                // time.
                AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(SyncDirtyEntity(0L, "book", 1L, now))
            }
            CropPdfPreview.clear(pdfViewInner)
            pdfViewInner.jumpTo(page, false)
            dismissAllowingStateLoss()
        }
        binding.tvApply.setOnClickListener {
            val pdfActivity = activity as? ViewPdfActivity ?: return@setOnClickListener
            val bookInner = ReadPositionManager.currentBook ?: return@setOnClickListener
            val pdfViewInner = pdfActivity.pdfView()
            val page = pdfViewInner.currentPage
            val box = binding.cropBoard.box
            // Locale.US keeps a dot as the decimal mark, so commas only separate values. A box of
            // 0.05, 0.1, 0.95, 0.9 becomes "0.050000,0.100000,0.950000,0.900000".
            bookInner.pdfCrop =
                String.format(
                    Locale.US,
                    "%.6f,%.6f,%.6f,%.6f",
                    box.left,
                    box.top,
                    box.right,
                    box.bottom,
                )
            bookInner.updateTime = OffsetClock.currentTimeMillis()
            AppDatabaseHolder.getDatabase().bookDao.update(bookInner)
            val now = System.currentTimeMillis()
            // 同步版本号未能递增时补写一条待同步记录
            if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("book", now) == 0) {
                AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(SyncDirtyEntity(0L, "book", 1L, now))
            }
            // The viewer shows the board's box at once, without rereading the saved string.
            CropPdfPreview.applyBox(pdfViewInner, binding.cropBoard.box)
            pdfViewInner.jumpTo(page, false)
            dismissAllowingStateLoss()
        }
        binding.tvSyncHorizontal.setOnClickListener {
            // Each toggle flips one board flag, then updateButtons redraws every control from the
            // board's state.
            binding.cropBoard.syncHorizontal = !binding.cropBoard.syncHorizontal
            updateButtons()
        }
        binding.tvSyncVertical.setOnClickListener {
            binding.cropBoard.syncVertical = !binding.cropBoard.syncVertical
            updateButtons()
        }
        binding.tvDark.setOnClickListener {
            binding.cropBoard.dark = !binding.cropBoard.dark
            updateButtons()
        }

        // 按系统栏内边距给标题区和操作区留出空间
        ViewCompat.setOnApplyWindowInsetsListener(binding.cropRoot) { _, insets ->
            val bars = insets.getInsets(519)
            binding.zoneTitle.setPadding(0, bars.top, 0, 0)
            binding.zoneActions.setPadding(0, binding.zoneActions.paddingTop, 0, bars.bottom)
            insets
        }
        // Requested so the padding is applied now, not only when the insets next change.
        ViewCompat.requestApplyInsets(binding.cropRoot)
        updateButtons()
    }

    /**
     * Runs on every dismissal path, so closing, restoring and applying all bring back the viewer's
     * settings.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // 把屏幕亮度恢复到设置中的值。
        (activity as? ViewPdfActivity)?.applyPdfWindowBrightness()
        // 恢复 PDF 屏系统栏可见性
        (activity as? ViewPdfActivity)?.restorePdfSystemBars()
        // The bitmap is recycled and the field set to null, so nothing keeps a freed bitmap.
        val bitmap = binding.cropBoard.bitmap
        if (bitmap != null) {
            bitmap.recycle()
        }
        binding.cropBoard.bitmap = null
        super.onDismiss(dialog)
    }

    /**
     * Rebuilds all styling from the board's dark and sync flags, so it is safe to call after any
     * toggle. The background goes near-black in dark mode and light grey otherwise.
     */
    private fun updateButtons() {
        val dark = binding.cropBoard.dark
        binding.cropRoot.setBackgroundColor(if (dark) 0xFF0D0D0D.toInt() else 0xFFF1F2F4.toInt())
        binding.ivClose.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
        binding.tvRestore.setTextColor(Color.WHITE)
        binding.tvRestore.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Half the height gives round ends; before measurement the height is 0, so 20dp is
                // used.
                cornerRadius =
                    if (binding.tvRestore.height > 0) {
                        binding.tvRestore.height / 2f
                    } else {
                        20f * binding.tvRestore.resources.displayMetrics.density
                    }
                setColor(Color.TRANSPARENT)
                val density = binding.tvRestore.resources.displayMetrics.density
                setStroke(density.toInt().coerceAtLeast(1), 0xFFFFFFFF.toInt())
            }
        styleToggleButton(binding.tvSyncHorizontal, binding.cropBoard.syncHorizontal)
        styleToggleButton(binding.tvSyncVertical, binding.cropBoard.syncVertical)
        styleToggleButton(binding.tvDark, dark)
        binding.tvApply.setTextColor(Color.WHITE)
        binding.tvApply.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius =
                    if (binding.tvApply.height > 0) {
                        binding.tvApply.height / 2f
                    } else {
                        20f * binding.tvApply.resources.displayMetrics.density
                    }
                setColor(0xFF07C160.toInt())
            }
        dialog?.window?.let { window ->
            // The controller picks the system bar implementation for the SDK version.
            WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = false
        }
    }
}
