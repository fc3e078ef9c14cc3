package app.task2

import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.dialog.PickerSelectDialog

/** The year chosen from the wall's filter list (DispatchRunnable kind 10): the wall reloads for it. */
fun BookWallActivity.Companion.onListLoaded(years: List<String>, dialog: PickerSelectDialog, activity: BookWallActivity) {
    years.getOrNull(dialog.selectedIndex)?.let {
        activity.selectYear = it
        activity.loadContentData()
    }
}
