/*
 * An in-app web browser screen. It sets up the library's WebView with cookies, two JavaScript
 * bridges and a download listener. Users can edit the address bar, favorite or add the current
 * page as a website through server calls, and each visit is recorded in the local history table.
 * Downloads take two paths: blob URLs are read inside the page by injected script and sent back in
 * chunks to the "Android" bridge, while other URLs pass a permission check and a confirm dialog
 * before joining the download queue. onActivityCreated wires the UI, the WebView is configured
 * only once the view model's initData callback runs, and onDestroy disposes chunk tasks, cancels
 * workScope and destroys the WebView.
 */
package com.galletia.zsread.modules.browser

import functions.NoArgFunction
import com.galletia.zsread.modules.dialog.EditContentDialog
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.database.schema.AppDatabaseHolder
import app.download.ImageLoader
import app.glue.AppHooks
import app.web.WebCallback
import cn.feng.skin.manager.loader.SkinManager
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.F6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.m4
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.galletia.zsread.R
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.database.entity.WebsiteHistoryEntity
import com.galletia.zsread.databinding.ActivityBrowserBinding
import com.galletia.zsread.download.DownloadFinishEvent
import com.galletia.zsread.event.bean.BookImportEvent
import com.galletia.zsread.event.bean.WebsiteChangeEvent
import com.galletia.zsread.modules.base.BaseViewModelActivity
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.browser.helper.BlobChunkTask
import com.galletia.zsread.modules.browser.helper.BlobDownloadJsInterface
import com.galletia.zsread.modules.browser.helper.DownloadIconController
import com.galletia.zsread.modules.browser.helper.NavClickHandler
import com.galletia.zsread.modules.browser.vm.WebViewModel
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.modules.website.MyFavoriteActivity
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class BrowserActivity : BaseViewModelActivity<WebViewModel, ActivityBrowserBinding>() {

    /**
     * True only while the address field has focus. It makes ivRefresh clear the text instead of
     * reloading, and onThemeUpdate reads it to re-apply the skinned clear icon.
     */
    private var isUrlEdit = false

    /**
     * The view model's initData supplies the baseUrl and headerMap that initWebView and the first
     * load depend on.
     */
    override val viewModel: WebViewModel by ZSViewModelLazy(
        WebViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        { this }
    )

    /**
     * Created on first access through by lazy, so it can be used in later lifecycle calls without
     * a separate inflate step.
     */
    override val binding: ActivityBrowserBinding by lazy {
        ActivityBrowserBinding.inflate(layoutInflater)
    }

    /**
     * Because this is a SupervisorJob, a failing child does not cancel its siblings. onDestroy
     * cancels it, which ends every coroutine started in workScope.
     */
    val supervisorJob: CompletableJob = SupervisorJob()
    /**
     * No dispatcher is given, so coroutines launched here without one run on Dispatchers.Default.
     * The scope is handed to DownloadIconController.
     */
    val workScope = CoroutineScope(supervisorJob)

    /**
     * Keys are URL-decoded page addresses, because refreshPageStatus and the unfavorite button
     * decode webView.url the same way before the lookup. A page counts as favorited only when the
     * server's url string equals that decoded address.
     */
    private var websiteFavoriteMap = mutableMapOf<String, WebsiteBean>()
    /**
     * Stays null until onActivityCreated runs; before that, the ?. calls in the download paths
     * skip the icon.
     */
    internal var actionHelper: DownloadIconController? = null
    @JvmField val hasDownload = AtomicBoolean(false)

    /**
     * The dialog gets the current page as a WebsiteBean built from its title and decoded URL.
     * title is the dialog heading, group is the preselected group and websiteGroupList lists the
     * choices.
     */
    private fun addWebsite(title: CharSequence?, group: WebsiteGroupBean?, websiteGroupList: List<WebsiteGroupBean>?) {
        val dialog: EditWebsiteDialog = F6_2.a(
            supportFragmentManager,
            title,
            WebsiteBean(binding.webView.title, URLDecoder.decode(binding.webView.url, "UTF-8")),
            group,
            websiteGroupList
        )
        EditWebsiteDialog.resetCancel(dialog)
        // Confirming saves the dialog's website only when it is non-null. requestCreateWebsite
        // then decides between favoriting and adding by its groupId.
        dialog.setConfirmAction("确定") {
            val website: IWebsite? = dialog.website
            if (website != null) {
                requestCreateWebsite(website as WebsiteBean)
            }
        }
    }

    /**
     * Used when the user has no groups yet, with the name capped at 10 characters. After the
     * server saves the group, requestCreateWebsiteGroup reopens addWebsite with the new group as
     * the only choice.
     */
    private fun addWebsiteGroup() {
        val dialog = DialogManager.showEditContentDialog(activityThis.supportFragmentManager, "创建分组", "", maxLength = 10)
        dialog.setConfirmAction("创建") {
            val group = WebsiteGroupBean()
            group.name = dialog.inputText
            requestCreateWebsiteGroup(group)
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView(url: String?, headerMap: HashMap<String, String>) {
        // Cookies are accepted both for pages and for third-party frames inside this WebView.
        CookieSyncManager.createInstance(this@BrowserActivity)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        // File chooser requests from pages go through this client and its BrowserFileChooser
        // handler.
        val chromeClient: FileChooserWebChromeClient = BrowserChromeClient(this)
        chromeClient.handler = BrowserFileChooser(this)
        binding.webView.webChromeClient = chromeClient

        val webViewClient = BrowserWebClient(this)
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.apply {
            // 允许混合内容
            mixedContentMode = 0
            // 启用或禁用DOM存储API（localStorage）
            domStorageEnabled = true
            // 允许访问 content 资源
            allowContentAccess = true
            //设置HTML WebView是否支持使用其屏幕宽度的布局，表示支持。
            useWideViewPort = true
            //设置WebView是否以概述模式（即将内容缩放以适合屏幕宽度）加载页面
            loadWithOverviewMode = true
            //设置WebView是否启用JavaScript
            javaScriptEnabled = true
            //是否使用内置的缩放机制
            builtInZoomControls = true
            //是否显示WebView内置的缩放工具栏
            displayZoomControls = false
            // A User-Agent entry in headerMap replaces the WebView's default string. Without that
            // key, the default is kept.
            headerMap["User-Agent"]?.let {
                userAgentString = it
            }
        }

        // The injected blob script calls Android.startChunk, putChunkData and concatChunkData, so
        // the second name must stay "Android". The activity itself is reachable from pages as
        // "app".
        binding.webView.addJavascriptInterface(this, "app")
        binding.webView.addJavascriptInterface(downloadJSInterface, "Android")
        // Every download a page triggers goes to requestDownloadResource. userAgent and
        // contentLength are not used.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            requestDownloadResource(url, contentDisposition, mimeType)
        }
    }

    /**
     * Property initializers run at construction, in declaration order. This one must stay above
     * downloadJSInterface, which takes it as an argument, and both exist before initWebView
     * registers the interface.
     */
    private val blobDownloadCallback = BookLoader(this)
    private val downloadJSInterface = BlobDownloadJsInterface(blobDownloadCallback)

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. Example: a
     * view at (100, 200) sized 50×40 spans x 100..150 and y 200..240, so a touch at rawX 150, rawY
     * 220 counts as inside.
     */
    private fun isTouchInsideView(event: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        return event.rawX in x.toFloat()..(x + view.width).toFloat()
                && event.rawY in y.toFloat()..(y + view.height).toFloat()
    }

    /**
     * Shows the decoded address in the search field and makes exactly one of the two favorite
     * buttons visible. URLDecoder also turns '+' into a space, so "q=a+b" appears as "q=a b".
     * Setting the text also fires the field's doAfterTextChanged listener.
     */
    fun refreshPageStatus() = binding.run {
        val url = URLDecoder.decode(webView.url, "UTF-8")
        etSearch.setText(url)
        val containsKey = websiteFavoriteMap.containsKey(url)
        btnWebsiteFavorite.isVisible = !containsKey
        btnWebsiteFavorited.isVisible = containsKey
    }

    private fun requestCreateWebsite(website: WebsiteBean) {
        // A website whose groupId equals the favorites group's id counts as a favorite. That
        // choice sets the loading text, the toast and whether the map is updated.
        val isMyFavorite = WebsiteGroupBean.MY_FAVORITE.id == website.groupId
        showLoadingAlert(if (isMyFavorite) "正在收藏网站..." else "正在添加网站...")
        BookApi.createWebsite(website).bindSubscribe {
            ToastHelper.showToast(if (isMyFavorite) "收藏成功" else "添加成功")
            if (isMyFavorite) {
                // Only favorites enter the map, keyed by the url the server returned.
                // Non-favorites still refresh the buttons and post the change event.
                websiteFavoriteMap[it.url] = it
            }
            refreshPageStatus()
            // The event is posted under the class's JVM name, which is the key subscribers must
            // use to receive it.
            LiveEventBus.get<WebsiteChangeEvent>(WebsiteChangeEvent::class.jvmName).post(WebsiteChangeEvent())
        }
    }

    private fun requestCreateWebsiteGroup(group: WebsiteGroupBean) {
        showLoadingAlert("正在保存分组...")
        BookApi.createWebsiteGroup(group).bindSubscribe {
            LiveEventBus.get<WebsiteChangeEvent>(WebsiteChangeEvent::class.jvmName).post(WebsiteChangeEvent())
            ToastHelper.showToast("保存成功")
            // The returned group becomes the only entry in the list and no group is preselected,
            // so saving a first group leads straight to adding the current page.
            addWebsite("收藏网站", null, listOf(it))
        }
    }

    private fun requestDeleteWebsiteList(idList: List<String>) {
        showLoadingAlert("正在删除网站...")
        BookApi.deleteWebsiteList(idList).bindToastSub("已取消收藏") {
            // Removing through the values view also removes the matching map entries. The caller
            // has already switched the buttons before this reply arrives.
            websiteFavoriteMap.values.removeAll { it.id in idList }
        }
    }

    private fun requestDownloadResource(downloadUrl: String, contentDisposition: String, mimeType: String) {
        // The parsed name is cut to its last path segment. "." and ".." are rejected because they
        // would name a directory rather than a file in the download folder.
        val handler = localFileName(BookConvertHelper.parseWebFileName(downloadUrl, contentDisposition, mimeType))
        if (handler == "." || handler == "..") {
            return
        }
        // getAndIncrement returns the current value and advances the shared counter, so each blob
        // task gets its own id.
        val nextIndex = BlobDownloadJsInterface.idSequence
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("blob")) {
            val path = File(StoragePaths.downloadDirLazy.value, handler).absolutePath
            if (ZSConfig.isDebug()) {
                m4.b("DownloadBlobFileJSInterface", "getBase64StringFromBlobUrl: path = $path")
            }
            // 读取 blob 内容并分块回传给 Android 接口
            val script = if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("blob")) {
                val taskId = nextIndex.getAndIncrement()
                val chunkTask = BlobChunkTask(taskId, path)
                // The task is registered under its id before the script runs, so the chunk
                // callbacks from the page can find it. The script reads the blob as a base64 data
                // URL, reports its length, then sends slices of 8192 characters. Example: a
                // 20000-character result arrives as 8192, 8192 and 3616 characters, followed by
                // concatChunkData. When the status is not 200, no callback is made.
                BlobDownloadJsInterface.tasks[taskId] = chunkTask
                "javascript: " +
                        "var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + downloadUrl + "', true);" +
                        "xhr.setRequestHeader('Content-type','image/gif');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobFile = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobFile);" +
                        "        reader.onloadend = function() {" +
                        "            var taskId = ${taskId};" +
                        "            var base64data = reader.result;" +
                        "            Android.startChunk(taskId, base64data.length);" +
                        "            var num = 1024 * 8;" +
                        "            for (var i = 0; i < base64data.length; i += num) {" +
                        "                var chunk = base64data.slice(i, i + num);" +
                        "                Android.putChunkData(taskId, chunk);" +
                        "            }" +
                        "            Android.concatChunkData(taskId);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();"
            } else {
                "javascript: console.log('It is not a Blob URL');"
            }
            // A javascript: URL runs inside the current page, the only context where the blob URL
            // can be read.
            binding.webView.loadUrl(script)
        } else {
            val suggestedFileName = handler
            val fileName = kotlin.runCatching {
                // Strips whitespace, both ASCII parentheses, the full-width left parenthesis, the
                // full-width comma, and ?, &, = and !. Example: "My Book (1).txt" becomes
                // "MyBook1.txt". If the replacement throws, the name is kept unchanged.
                suggestedFileName.replace("[\\t\\n\\r\\s()（，?&=!]".toRegex(), "")
            }.getOrDefault(suggestedFileName)
            val filePath = BookConvertHelper.obtainFileName(downloadUrl, fileName)
            // Starts the queued download under the stripped file name, while the download icon
            // shows the unstripped name in handler.
            val request = {
                DownloadTasks.downloadAndInsertTask(downloadUrl, 2, filePath, fileName).start()
                actionHelper?.showDownloadIcon(handler)
            }
            // confirmDownload is only called with false here, so every non-blob download waits for
            // the user to confirm in the dialog.
            DownloadTasks.authPermission(activityThis) { _ ->
                val confirmDownload = { autoStart: Boolean ->
                    if (autoStart) {
                        request()
                    } else {
                        val dialog = DialogManager.showConfirmDialog(
                            supportFragmentManager, "确认下载\"$fileName\"", confirmText = "下载", cancelText = "取消"
                        )
                        // Only the confirm button starts the download; cancelling leaves nothing
                        // queued.
                        dialog.onSuccess = Runnable {
                            request()
                        }
                    }
                }
                confirmDownload(false)
            }
        }
    }

    /**
     * Handles both separators. Example: "dir/sub\\name.pdf" gives "name.pdf", and a name with
     * neither separator is returned unchanged.
     */
    private fun localFileName(name: String): String =
        name.substringAfterLast('/').substringAfterLast('\\')

    private fun requestWebsiteFavorite() {
        // Loads the favorites group after a one-second delay and observes the result on the main
        // thread. Failures are ignored, so the buttons keep their default visibility. When two
        // entries share a url, the later one wins in the map.
        BookApi.pageWebsite(WebsiteGroupBean.MY_FAVORITE.id)
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .bindSubscribe(doFail = { }) { page ->
                page.list.forEach { website ->
                    websiteFavoriteMap[website.url] = website
                }
                refreshPageStatus()
            }
    }

    /**
     * The back handler calls onCustomViewHidden on it while customWebView holds a child.
     */
    var customWebViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * Chosen by baseUrl prefix in the initData callback and left null when baseUrl is null.
     */
    var webPlugins: WebCallback? = null

    fun gotoSelectFile(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        // CATEGORY_OPENABLE limits the choice to items that can be opened as a stream. acceptType
        // is not applied, so any MIME type can be picked.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The page gets the file the user picked, or null when the chooser is left without one.
        getRxResult().start(intent, 1).subscribe { result ->
            uploadMsg?.runCatching {
                onReceiveValue(result.data?.data)
            }
        }
    }

    fun gotoSelectFiles(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        getRxResult().start(intent, 1).subscribe { result ->
            filePathCallback?.runCatching {
                // At most one file comes back, wrapped in a one-element array, or null when
                // nothing was chosen. fileChooserParams is not read.
                onReceiveValue(result.data?.data?.let { arrayOf(it) })
            }
        }
    }

    /**
     * History is matched by decoded URL. A new row gets a generated localId and all three
     * timestamps. An existing row keeps its id and createTime, and only its title, visit time and
     * update time change. The title is empty when webView is null.
     */
    suspend fun insertOrUpdateHistory(webView: WebView?, url: String) {
        val url = URLDecoder.decode(url, "UTF-8")
        val title = webView?.title.orEmpty()
        val dao = AppDatabaseHolder.getDatabase().websiteHistoryDao
        val history = dao.findByWebPath(url)
        if (history == null) {
            // 插入
            dao.insert(
                WebsiteHistoryEntity(
                    localId = DeviceIdUtils.generateId(),
                    name = title,
                    url = url,
                    lastVisitTime = Instant.now(),
                    createTime = Instant.now(),
                    updateTime = Instant.now()
                )
            )
        } else {
            // 更新数据
            dao.update(
                history.copy(
                    name = title,
                    lastVisitTime = Instant.now(),
                    updateTime = Instant.now()
                )
            )
        }
    }

    suspend fun saveBookRecords(filePath: String) {
        val displayName = FileUtils.getFileName(filePath)
        // url and path both hold the local file path, parentId is empty, and the record is marked
        // as a finished task.
        val downloadRecord = DownloadRecordEntity(
            id = DeviceIdUtils.generateId(),
            url = filePath,
            name = displayName,
            originName = displayName,
            parentId = "",
            path = filePath,
            type = 2,
            task = true,
            done = true,
            createTime = OffsetClock.currentTimeMillis(),
            updateTime = OffsetClock.currentTimeMillis()
        )
        AppDatabaseHolder.getDatabase().downloadRecordDao.insert(downloadRecord)
        ToastHelper.showCustomToast(displayName)
        actionHelper?.showDownloadIcon(displayName)
        // The extension check ignores case, so "Novel.TXT" is imported as a book too. runCatching
        // keeps an import failure from stopping the DownloadFinishEvent below.
        if (filePath.endsWith(".epub", true)
            || filePath.endsWith(".txt", true)
            || filePath.endsWith(".pdf", true)
            || filePath.endsWith(".umd", true)
        ) {
            runCatching {
                val positiveExtra = Uri.fromFile(File(filePath))
                BookManager.saveImportedBook(positiveExtra, true)
                LiveEventBus
                    .get<BookImportEvent>(BookImportEvent::class.jvmName)
                    .post(BookImportEvent())
            }
        }
        LiveEventBus.get<DownloadFinishEvent>(DownloadFinishEvent::class.jvmName)
            .post(DownloadFinishEvent(displayName, filePath))
    }

    /**
     * A press outside the menu hides it. Presses on ivMenu are excluded, so the menu is not hidden
     * here and then reopened by ivMenu's own toggle. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInsideView(ev, binding.llMenu) &&
                !isTouchInsideView(ev, binding.ivMenu)
            ) {
                binding.llMenu.isVisible = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        requestWebsiteFavorite()
        binding.apply {
            // 返回按钮
            k4_2.setDebouncedClick(ivBack) { finish() }
            // 搜索输入框
            etSearch.apply {
                // Starts with the "url" extra, or an empty field when it is absent.
                setText(intent.getStringExtra("url") ?: "")
                setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        isUrlEdit = true
                        ivRefresh.isVisible = etSearch.text.toString().isNotEmpty()
                        ivRefresh.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_clear_text))
                    } else {
                        isUrlEdit = false
                        ivRefresh.isVisible = true
                        ivRefresh.setImageResource(R.mipmap.ic_refresh)
                    }
                }
                // Runs after each change, including setText from refreshPageStatus, and hides the
                // button when the field is empty.
                doAfterTextChanged {
                    ivRefresh.isVisible = !it.isNullOrEmpty()
                }
                // Search, Go, Done or an Enter key-down loads the raw input as typed, with no
                // scheme added. Returning true consumes every editor action, including ones that
                // did not match.
                setOnEditorActionListener { _, actionId, event ->
                    val isImeAction = actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_DONE
                    val isEnterKey = event != null
                            && event.keyCode == KeyEvent.KEYCODE_ENTER
                            && event.action == KeyEvent.ACTION_DOWN
                    if (isImeAction || isEnterKey) {
                        val input = etSearch.text.toString()
                        if (input.isNotEmpty()) {
                            webView.loadUrl(input)
                        }
                        ivRefresh.setImageResource(R.mipmap.ic_refresh)
                    }
                    true
                }
            }
            // 刷新按钮
            k4_2.setDebouncedClick(ivRefresh) {
                if (isUrlEdit) {
                    etSearch.setText("")
                } else {
                    webView.reload()
                }
            }
            // 下拉刷新
            refreshLayout.setOnRefreshListener {
                webView.reload()
                // The spinner stops after 1000 ms, whether or not the page has finished loading.
                timeDelay(1000) {
                    refreshLayout.finishRefresh()
                }
            }
            // 菜单
            k4_2.setDebouncedClick(ivMenu) {
                llMenu.isVisible = !llMenu.isVisible
            }
            // 浏览器主页
            k4_2.setDebouncedClick(ivHome) {
                HomeNavigator.start(activityThis)
            }
            // 添加收藏（未收藏）
            k4_2.setDebouncedClick(btnWebsiteFavorite) {
                llMenu.isVisible = false
                addWebsite("收藏网站", WebsiteGroupBean.MY_FAVORITE, null)
            }
            // 删除收藏（已收藏）
            k4_2.setDebouncedClick(btnWebsiteFavorited) {
                llMenu.isVisible = false
                // When the decoded address is not in the map, no delete request is sent, but the
                // buttons still switch to the unfavorited state.
                val id = websiteFavoriteMap[URLDecoder.decode(webView.url, "utf-8")]?.id
                if (id != null) {
                    requestDeleteWebsiteList(listOf(id))
                }
                btnWebsiteFavorite.isVisible = true
                btnWebsiteFavorited.isVisible = false
            }
            // 添加网站
            k4_2.setDebouncedClick(btnWebsiteAdd) {
                llMenu.isVisible = false
                // The user's groups are loaded first. With none, a group must be created before a
                // website can be added.
                BookApi.pageWebsiteGroup().bindSubscribe {
                    if (it.list.isEmpty()) {
                        addWebsiteGroup()
                    } else {
                        addWebsite("添加网站", null, it.list)
                    }
                }
            }
            // 我的收藏
            k4_2.setDebouncedClick(btnMyFavorite) {
                llMenu.isVisible = false
                activityThis.startActivity(Intent(activityThis, MyFavoriteActivity::class.java))
            }
            // 浏览记录
            k4_2.setDebouncedClick(btnHistory) {
                llMenu.isVisible = false
                activityThis.startActivity(Intent(activityThis, WebsiteHistoryActivity::class.java))
            }
        }
        // The controller gets the binding and workScope, and each page button gets its own handler
        // with a distinct index.
        actionHelper = DownloadIconController(binding, workScope).apply {
            k4_2.setDebouncedClick(binding.ivPageLast, NavClickHandler(this, 0))
            k4_2.setDebouncedClick(binding.ivPageNext, NavClickHandler(this, 1))
            k4_2.setDebouncedClick(binding.flPageDown, NavClickHandler(this, 2))
            // post queues the entry animation on flPageDown's message loop, so it runs after the
            // current setup has finished.
            binding.flPageDown.post {
                enterAnimation()
            }
        }
        // WebView setup and the first load happen only inside this callback, so no page loads
        // before the view model has its baseUrl and headerMap.
        viewModel.initData(intent) {
            val baseUrl: String? = viewModel.baseUrl
            val headerMap = viewModel.headerMap
            initWebView(baseUrl, headerMap)
            webPlugins = if (baseUrl == null) {
                null
            } else if (baseUrl.startsWith("https://www.huibooks.com")) {
                ImageLoader(0)
            } else if (baseUrl.startsWith("https://zxcs.info")) {
                AppHooks()
            } else {
                ImageLoader(0)
            }
            // The first load sends headerMap along with the request.
            binding.webView.loadUrl(baseUrl, headerMap)
        }

        // Back first closes a full-screen custom view, then steps back through history when it has
        // more than one entry, and otherwise closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.customWebView.childCount > 0) {
                customWebViewCallback?.onCustomViewHidden()
            } else if (binding.webView.canGoBack() && binding.webView.copyBackForwardList().size > 1) {
                binding.webView.goBack()
            } else {
                this@BrowserActivity.finish()
            }
        }
    }

    companion object {

        private const val TAG = "BrowserActivity_TAG"

        /** The confirm button of the download prompt runs the prepared download (app.ui2.CallbackRunnable kind 2). */
        @JvmStatic
        fun runDownloadAction(task: NoArgFunction) {
            task.invoke()
        }

        /** The new group's name confirmed (app.dispatch2.DispatchRunnable kind 25): the group is created. */
        @JvmStatic
        fun addWebsiteGroupOnResult(activity: BrowserActivity, dialog: EditContentDialog) =
            activity.requestCreateWebsiteGroup(WebsiteGroupBean().apply { name = dialog.inputText })

        /** The page confirmed as a website (DispatchRunnable kind 26): it is saved. */
        @JvmStatic
        internal fun confirmAddWebsite(dialog: EditWebsiteDialog, activity: BrowserActivity) {
            (dialog.website as WebsiteBean?)?.let { activity.requestCreateWebsite(it) }
        }
    }


    override fun onDestroy() {
        // An exception stops the disposal loop but is caught, so the task map is still cleared and
        // the WebView still destroyed.
        try {
            BlobDownloadJsInterface.tasks.forEach { (_, blobDownloadTask: BlobChunkTask) ->
                blobDownloadTask.disposable?.run {
                    dispose()
                    blobDownloadTask.disposable = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // tasks is reached through the class rather than an instance, so clearing it drops every
        // registered chunk task.
        BlobDownloadJsInterface.tasks.clear()
        // Cancelling the job ends workScope's coroutines, including those started by
        // DownloadIconController, before the WebView is destroyed.
        supervisorJob.cancel()
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        // In edit mode the clear icon comes from SkinManager, so it is fetched again for the new
        // theme. The refresh icon is a plain mipmap and needs no update.
        if (isUrlEdit) {
            binding.ivRefresh.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_clear_text))
        }
    }
}
