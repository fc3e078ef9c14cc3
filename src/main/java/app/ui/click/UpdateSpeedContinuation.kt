package app.ui.click

import android.view.View
import com.galletia.zsread.data.website.IWebsite

/**
 * The screen behind a favourite-websites list: a tap opens a site's menu or selects it.
 */
interface UpdateSpeedContinuation {
    fun onWebsiteClick(view: View, website: IWebsite)

    fun onWebsiteSelect(website: IWebsite)
}
