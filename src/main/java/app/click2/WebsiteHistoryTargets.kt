package app.click2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.widget.titlebar.TitleProxy
import com.google.android.gms.internal.mlkit_common.j4_2
import kotlinx.coroutines.launch

/**
 * The history screen's more menu under its title bar (ClickDispatcher's last kind): edit (refused while
 * a refresh runs), or clear the history and reload.
 */
fun WebsiteHistoryActivity.Companion.showMoreMenu(activity: WebsiteHistoryActivity, title: TitleProxy, v: View?) = with(activity) {
    popup.adapter.setNewData(
        listOf(
            MenuItem(R.mipmap.ic_edit, "编辑") {
                if (!binding.refreshLayout.isRefreshing) setEditLayout(true)
            },
            MenuItem(R.mipmap.ic_delete, "清空历史记录") {
                lifecycleScope.launch {
                    AppDatabaseHolder.getDatabase().websiteHistoryDao.removeAll()
                    loadContentData()
                }
            }
        )
    )
    popup.showAsDropDown(titleBar.rightImage, 0, -j4_2.a(5))
}
