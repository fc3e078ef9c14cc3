package app.kotlin

import app.theme.FontMoreEntry
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.databinding.ActivityWebHelpBinding
import com.galletia.zsread.databinding.ItemThemeListBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.browser.WebHelpActivity

/**
 * Rebinds the first visible theme row that shows [worker]'s download (LambdaDispatcher kind 18), as
 * the theme list does on each download event.
 */
fun ThemeListFragment.Companion.refreshDownloadedHolder(adapter: ThemeListAdapter, worker: DownloadWorker) {
    for ((holder, theme) in adapter.holderThemes) {
        val item = theme ?: continue
        if (item.resource != worker.getDownloadKey()) continue
        @Suppress("UNCHECKED_CAST")
        (holder as? BaseVBViewHolder<ItemThemeListBinding>)?.let { adapter.bindThemeItem(it, it.vb, item) }
        break
    }
}

/** The help page opened in the help screen's web view (LambdaDispatcher kind 20). */
fun WebHelpActivity.Companion.loadHelpPage(binding: ActivityWebHelpBinding, page: FontMoreEntry) =
    binding.webView.loadUrl(page.url)
