package app.dispatch2

import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.model.FontSizeOptions
import com.galletia.zsread.modules.dialog.PickerSelectDialog

/**
 * The column count chosen in the wall's picker (DispatchRunnable kind 15): stored, the span per book
 * recomputed (at least four a row) and the grid redrawn, as the wall's own picker does.
 */
fun BookWallActivity.Companion.applyColumnSetting(dialog: PickerSelectDialog, activity: BookWallActivity) {
    SPSaveUId.wallColumnNum = (FontSizeOptions.fontSizeOptions.getOrNull(dialog.selectedIndex)
        ?: FontSizeOptions.fontSizeOptions.first()) as Int
    activity.columnStepNum = 1680 / Math.max(SPSaveUId.wallColumnNum, 4)
    activity.wallAdapter.notifyDataSetChanged()
}
