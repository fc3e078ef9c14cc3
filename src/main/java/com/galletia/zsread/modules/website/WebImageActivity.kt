/*
 * Shows a web view that searches image sites for the book's display name, so the user can pick
 * pictures and set a cover. On creation it launches importBookCoroutine in the lifecycle scope,
 * and sourceBook then supplies the search text; until it is set, searches run with no name.
 * switchWebSource keeps the tab highlight and the loaded page in step with sourceWebType, matching
 * tabViews and webSources by index. uploadCover chains UploadHelper.fetchToken through
 * SwitchFunction and, on success, records the returned path as the book's custom cover.
 */
package com.galletia.zsread.modules.website

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ActivityWebViewIamgeBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.server.repo.SwitchFunction
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.utils.UploadHelper
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebImageActivity : BaseActivity<ActivityWebViewIamgeBinding>() {

    companion object {

        /**
         * 图片来源
         */
        private const val IMG_360 = "https://image.so.com/i?inact=0&q="
        private const val IMG_DouBa = "https://search.douban.com/book/subject_search?cat=1001&search_text="
        private const val IMG_SouGou = "https://pic.sogou.com/pics?query="
        private const val IMG_BaiDu = "https://m.baidu.com/sf/vsearch?pd=image_content&tn=vsearch&atn=page&word="

        /**
         * Position here is the tab index: type 0 loads the Baidu search and type 3 the 360 search.
         */
        private val webSources = listOf(IMG_BaiDu, IMG_DouBa, IMG_SouGou, IMG_360)

        private const val TAG = "WebImageActivity_TAG"
    }

    internal val bookId by lazy { intent.getStringExtra("bookId") ?: "" }

    var sourceBook: BookEntity? = null

    /**
     * Starting at -1 matches no tab, so the first switchWebSource call always loads a page.
     */
    private var sourceWebType = -1

    internal val tabViews = mutableListOf<TextView>()

    val bookName: String
        get() = sourceBook?.showName() ?: ""

    override val binding: ActivityWebViewIamgeBinding by lazy {
        ActivityWebViewIamgeBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            importBookCoroutine()
        }
    }

    private fun loadWebSource(webSource: String) {
        // The name is URL-encoded as UTF-8 before being appended, so a space becomes "+".
        val url = "$webSource${URLEncoder.encode(bookName, "UTF-8")}"
        binding.webView.loadUrl(url)
    }

    fun saveImage(webPic: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            fetchWebPic(webPic)
        }
    }

    internal fun switchWebSource(type: Int) {
        // A tap on the already selected tab does not reload the page.
        if (sourceWebType == type) {
            return
        }
        sourceWebType = type
        tabViews.forEach {
            it.isSelected = false
            it.paint.isFakeBoldText = false
        }
        // An out-of-range type clears every highlight and loads nothing, yet is still stored.
        tabViews.getOrNull(type)?.apply {
            isSelected = true
            paint.isFakeBoldText = true
        }
        webSources.getOrNull(type)?.let { loadWebSource(it) }
    }

    override fun onDestroy() {
        // The web view is destroyed before the base class tears the activity down.
        binding.webView.destroy()
        super.onDestroy()
    }

    internal fun uploadCover(coverPath: String) {
        showLoadingAlert("正在设置封面...")
        val observable = UploadHelper.fetchToken()
                .flatMap(SwitchFunction(DaoStatementAction(coverPath, 13), 9))
        // The result arrives untyped and is cast to String before use.
        observable.bindSubscribe { uploadedPath ->
            ToastHelper.showToast("封面设置成功")
            sourceBook?.let { book ->
                book.coverCustom = uploadedPath as String
                lifecycleScope.launch {
                    coverChangeCoroutine(uploadedPath as String, book)
                }
            }
        }
    }
}
