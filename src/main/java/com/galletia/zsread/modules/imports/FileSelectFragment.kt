/*
 * Lists local files so the user can add them to the bookshelf as books or import them as fonts. It
 * works in one of two modes: a device-wide MediaStore scan (AUTO) or browsing a single directory
 * (FILE). loadContentData hands off to loadFiles on the IO dispatcher, and file lists come from
 * loadFileContent, which caches scans in MediaScanner.cache keyed by
 * FileNameFilterRegistry.revision and directory listings in QuietDirRegistry.fileCache keyed by
 * path. startImportStateScan clears importStatesResolved and launches a numbered background check,
 * so the select-all control stays disabled until the state is resolved. Selections held by
 * importsAdapter go to requestImportBooks, which shows an ImportProgressDialog and runs bulkImport
 * on IO. Folder imports first reuse or create a BookGroupEntity named after the folder and record
 * a "bookGroup" sync version.
 */
package com.galletia.zsread.modules.imports

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.ImportQueryEvent
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.databinding.FragmentAutoImportsBinding
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.modules.book.fragment.EmptyStateObserver
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import com.galletia.zsread.modules.dialog.QuietDirDialog
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import com.galletia.zsread.modules.imports.helper.MediaScanner
import com.galletia.zsread.modules.imports.helper.QuietDirRegistry
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import bookimport.adapter.BookImportsAdapter
import bookimport.adapter.DirStepAdapter
import app.dialog2.ActivityContext
import com.jeremyliao.liveeventbus.LiveEventBus
import app.filter.FileNameFilterRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger

class FileSelectFragment : BaseFragment<FragmentAutoImportsBinding>() {

    override val binding: FragmentAutoImportsBinding by lazy {
        FragmentAutoImportsBinding.inflate(layoutInflater)
    }

    //文件列表显示
    var showType: Int = 0//0：扫描全盘 1：按目录选择

    /**
     * Replaced by each ImportQueryEvent posted on LiveEventBus, which also triggers a reload;
     * onFragmentCreated sets its selectMode from the saved mode index.
     */
    var queryEvent = ImportQueryEvent()

    /**
     * Read from the "filterMode" argument in onFragmentCreated, defaulting to true when the
     * argument or the bundle is missing.
     */
    var filterMode: Boolean = true

    /**
     * Directory browsed in FILE mode; setParentDir and a pick in the QuietDirDialog replace it,
     * and both follow the change with loadContentData.
     */
    var parentPathDir = QuietDirRegistry.downloadDir

    /**
     * Created in onFragmentCreated as ImportedFileFilter, so it is null before then and every
     * caller goes through a safe call; its selectedModels is the live selection that select-all
     * and submit read.
     */
    var importsAdapter: BookImportsAdapter? = null
    /**
     * Created in onFragmentCreated as FileSelectFragmentBinder; showQuietAlert takes the path of
     * its first entry as the root directory.
     */
    var fileStepAdapter: DirStepAdapter? = null

    /**
     * 标记下一次加载是否强制刷新数据，使用后立即 reset。
     */
    private var forcedRefresh = false

    /**
     * 是否显示目录步骤栏及目录相关操作。
     */
    private var showStepLayout: Boolean = true

    companion object {
        private const val TAG = "FileSelectFragment"
        /**
         * AUTO and FILE are the two values of showType, read from the "type" argument.
         */
        const val AUTO = 0
        const val FILE = 1

        /** 小于此值的文件视为无效，不参与文件夹批量导入 */
        private const val MIN_FILE_SIZE = 10 * 1024

        /** 哈希扫描阶段最大并发数 */
        private const val HASH_SCAN_CONCURRENCY = 2

        /** 导入阶段最大并发数 */
        private const val IMPORT_CONCURRENCY = 5

        /**
         * The folder import confirmed for the files at [paths] (app.task2.DispatchRunnable kind 19): into
         * the group named like the folder, which is created first (and marked for sync) when missing.
         */
        @JvmStatic
        fun createGroupAndImport(item: MediaModel, fragment: FileSelectFragment, paths: ArrayList<String?>) {
            // Reloads the folder listing, which is served from the cache unless that is empty, and
            // keeps only entries whose path is in paths. The result therefore follows the listing
            // order, and a path that no longer appears is silently dropped.
            val models = fragment.loadFileContent(item.path, false).filter { it.path in paths }
            // Groups are matched by name alone, so an existing group with the folder's name
            // receives the books instead of a second group being made.
            val group = AppDatabaseHolder.getDatabase().bookGroupDao.getByName(item.name)
            if (group != null) {
                fragment.requestImportBooks(models, group.id)
                return
            }
            val newGroup = BookGroupEntity(
                id = DeviceIdUtils.generateId(),
                userId = SPUser.userId,
                name = item.name,
                createTime = OffsetClock.currentTimeMillis(),
                updateTime = OffsetClock.currentTimeMillis()
            )
            // After the insert, the "bookGroup" sync row is bumped; when the update touches zero
            // rows, a fresh row with version 1 is inserted instead.
            AppDatabaseHolder.getDatabase().bookGroupDao.insert(newGroup)
            val currentTimeMillis = System.currentTimeMillis()
            val dirtyDao = AppDatabaseHolder.getDatabase().syncDirtyDao
            if (dirtyDao.deprecatedIncreaseVersion("bookGroup", currentTimeMillis) == 0) {
                dirtyDao.deprecatedInsert(SyncDirtyEntity(0L, "bookGroup", 1L, currentTimeMillis))
            }
            // The import into the new group is scheduled through timeDelay with 100L rather than
            // run right away.
            fragment.timeDelay(100L) { fragment.requestImportBooks(models, newGroup.id) }
        }
    }

    /**
     * 中文判断
     */
    internal fun anyCharChinese(name: String): Boolean {
        // True as soon as one char's code lies in 0x4e00..0x9fa5, the main CJK Unified Ideographs
        // block; "abc中" gives true and "" gives false.
        return name.toCharArray().any { it.code in 0x4e00..0x9fa5 }
    }

    /**
     * 加载文件内容数据
     */
    internal fun loadFileContent(parentDir: String, refreshData: Boolean): List<MediaModel> {
        if (showType == AUTO) {
            // The cache key is the filter revision, so each revision keeps its own scan result.
            val keyCode = FileNameFilterRegistry.revision
            val cache = MediaScanner.cache[keyCode]
            //有缓存时，剔除已经被删除的文件后返回
            if (!refreshData && !cache.isNullOrEmpty()) {
                // Cached entries whose files were deleted are filtered out, and the trimmed list
                // is stored back only if the key still maps to the same list; a 30-entry cache
                // with 2 deleted files returns and stores 28.
                return cache.filter { FileUtils.isFileExists(File(it.path)) }
                    .also { MediaScanner.cache.replace(keyCode, cache, it) }
            } else {
                val projection = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.TITLE
                )
                // A thrown query is logged and turned into a null cursor, so it takes the same
                // path as a provider that returns null.
                val cursor = runCatching {
                    ZSConfig.getContext().contentResolver
                        .query(
                            MediaScanner.filesUri,
                            projection, MediaScanner.buildMediaSelection(),
                            null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC "
                        )
                }.onFailure { e ->
                    n0_2.debug(
                        "actualObtainMedia. query failed, fallback=${Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q}, error=${e.message}",
                        "MediaStoreHelper"
                    )
                    n0_2.error("", e)
                }.getOrNull()
                var books: List<MediaModel> = emptyList()
                // Without a cursor, Android Q and below fall back to MediaScanner.scanMediaFiles,
                // while R and above keep an empty list.
                if (cursor == null) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        n0_2.debug("actualObtainMedia. cursor null, fallback to file scan", "MediaStoreHelper")
                        books = MediaScanner.scanMediaFiles()
                    } else {
                        n0_2.debug(
                            "actualObtainMedia. cursor null on R+, may need MANAGE_EXTERNAL_STORAGE permission",
                            "MediaStoreHelper"
                        )
                    }
                } else {
                    // Parsing sits in its own runCatching so that a missing column or a cursor
                    // error falls through to getOrElse below.
                    books = runCatching {
                        // 使用 Cursor.use 自动关闭，防止异常时资源泄漏
                        cursor.use {
                            // 使用 getColumnIndexOrThrow，列不存在时立即抛出异常，
                            // 由外层 runCatching 捕获并记录日志，避免后续静默 -1 导致数据串行
                            val idIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                            val dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                            val typeIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                            val sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                            val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)

                            val mediaList = mutableListOf<MediaModel>()
                            var result: List<MediaModel> = mediaList
                            // Each row has its own try, so one unreadable row is logged and
                            // skipped without losing the rows already collected.
                            while (cursor.moveToNext()) {
                                try {
                                    val id = cursor.getInt(idIdx)
                                    val size = cursor.getLong(sizeIdx)
                                    val fileType = cursor.getString(typeIdx) ?: ""
                                    val filePath = cursor.getString(dataIdx) ?: ""
                                    val title = cursor.getString(nameIdx) ?: ""

                                    val file = File(filePath)
                                    val fileName = FileUtils.getFileName(file)
                                    val extension = FileUtils.getFileExtension(file)
                                    val modifyTime = FileUtils.getFileLastModified(file)

                                    // Rows whose file is not on disk are dropped, because
                                    // MediaStore can still list entries for files that have been
                                    // removed.
                                    if (FileUtils.isFileExists(file)) {
                                        // The extension is stored with a leading dot, so
                                        // "book.epub" gives ".epub".
                                        val item = MediaModel(
                                            id, filePath, fileName, title,
                                            ".${extension}", fileType, false, size,
                                            modifyTime
                                        )
                                        if (ZSConfig.isDebug()) n0_2.debug(
                                            item,
                                            "MediaStoreHelper"
                                        )
                                        mediaList.add(item)
                                    }
                                } catch (e: Exception) {
                                    n0_2.error("", e)
                                }
                            }
                            n0_2.debug("actualObtainMedia. mediaStore count=${mediaList.size}", "MediaStoreHelper")
                            // An empty MediaStore result is treated like a missing cursor: Q and
                            // below rescan the file system, and R and above return the empty list.
                            if (mediaList.isEmpty()) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    n0_2.debug(
                                        "actualObtainMedia. MediaStore empty, fallback to file scan",
                                        "MediaStoreHelper"
                                    )
                                    result = MediaScanner.scanMediaFiles()
                                } else {
                                    n0_2.debug(
                                        "actualObtainMedia. MediaStore empty on R+, may need MANAGE_EXTERNAL_STORAGE permission",
                                        "MediaStoreHelper"
                                    )
                                }
                            }
                            result
                        }
                    }.onFailure { e ->
                        n0_2.debug(
                            "actualObtainMedia. parse failed, fallback=${Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q}, error=${e.message}",
                            "MediaStoreHelper"
                        )
                        n0_2.error("", e)
                    }.getOrElse {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) MediaScanner.scanMediaFiles() else books
                    }
                }
                // An empty result is cached as well, but the isNullOrEmpty check above still
                // forces a fresh query on the next call.
                MediaScanner.cache[keyCode] = books
                return books
            }
        } else {
            //内存缓存
            val cache = QuietDirRegistry.fileCache
            val ignorePathList: MutableSet<String> = HashSet()
            // An empty parentDir lists downloadDir, while the cache entry stays keyed by the
            // parentDir that was passed in.
            val rootDir = parentDir.ifEmpty { QuietDirRegistry.downloadDir }
            // The cached list object is reused and cleared in place, so anyone holding the earlier
            // list sees the new contents.
            val content = cache[parentDir] ?: mutableListOf()
            // A non-empty cached listing is returned unless refreshData is set; an empty directory
            // is listed again on every call.
            if (content.isNotEmpty() && !refreshData) {
                return content
            }
            content.clear()
            val contentFiles = FileUtils.listFilesInDir(rootDir)
            for (file in contentFiles) {
                val path = file.absolutePath
                val name = FileUtils.getFileName(file)
                // Names starting with "." are skipped, which hides dot-files and dot-directories.
                if (!ignorePathList.contains(path) && name.startsWith(".").not()) {
                    val isDir = FileUtils.isDir(file)
                    val item = MediaModel(
                        0,
                        file.absolutePath,
                        FileUtils.getFileName(file),
                        FileUtils.getFileName(file),
                        ".${FileUtils.getFileExtension(file)}",
                        "",
                        isDir,
                        if (isDir) 0L else FileUtils.getLength(file),
                        FileUtils.getFileLastModified(file),
                    )
                    if (ZSConfig.isDebug()) n0_2.debug(item, "FileTreeHelper")
                    content.add(item)
                }
            }
            cache[parentDir] = content
            return content
        }
    }

    /**
     * 解析文件并创建书籍，需要转换的格式先转为 epub
     */
    internal suspend fun parseAndCreateBook(model: MediaModel): Pair<Boolean, BookEntity?> {
        // Any exception is logged and reported as Pair(false, null); the callers only see success
        // and the created entity.
        return runCatching {
            if (FileUtils2.isKindleFile(model.path)) {
                // Kindle-format files are converted to EPUB first, and the EPUB at the returned
                // path is what gets imported; a failed conversion stops here.
                val (success, epubPath) = BookConvertHelper.transformEpub(model.path, true)
                if (!success) {
                    return@runCatching Pair(false, null)
                }
                BookManager.importBook(Uri.fromFile(File(epubPath)))
            } else {
                // Other formats are copied into the app cache and the copy is imported; a null
                // copy aborts with Pair(false, null).
                val backup = BookFileHelper.saveBookToAppCache(model.path) ?: return@runCatching Pair(false, null)
                if (ZSConfig.isDebug()) {
                    n0_2.debug(
                        "parseAndCreateBook. source = ${model.path},  backup = ${backup.absolutePath}",
                        TAG
                    )
                }
                BookManager.importBook(Uri.fromFile(backup))
            }
        }.onFailure {
            n0_2.error(TAG, it)
        }.getOrNull() ?: Pair(false, null)
    }

    fun requestImportBooks(models: List<MediaModel>, newGroupId: String?) {
        // An empty selection and a logged-out user both stop here with a toast, before any dialog
        // opens.
        if (models.isEmpty()){
            ToastHelper.showToast("请选择需要导入的书籍")
            return
        }
        if (SPUser.isLogin().not()){
            ToastHelper.showToast("导入失败，请先登录")
            return
        }
        val totalCount = models.size
        val alert = ImportProgressDialog()
        // A failing show is swallowed, so the import still runs without a visible dialog.
        runCatching { alert.show(childFragmentManager, "LoadingAlert") }
        alert.message = "正在导入: 0/$totalCount"
        // The progress text is kept on the dialog and written to its view only when that view
        // already exists.
        if (alert.viewCreated) {
            alert.binding.tvMsg.text = alert.message
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // A null group id is passed on as an empty string.
            bulkImport(newGroupId ?: "", models, this@FileSelectFragment, alert, totalCount)
        }
    }

    private fun requestImportFonts() {
        val resultCount = AtomicInteger(0)
        // The selection is copied, so later taps do not change the batch; nothing happens while
        // the adapter is null.
        val models = importsAdapter?.selectedModels?.let { ArrayList(it) } ?: return
        lifecycleScope.launch {
            fontImportCoroutine(models, resultCount)
        }
    }

    /**
     * 显示文件夹导入对话框
     */
    @SuppressLint("CheckResult")
    fun requestMultiImportBooks(item: MediaModel) {
        val files = loadFileContent(item.path, false)
        // Only files of at least MIN_FILE_SIZE (10240 bytes) are kept; a 9 KB file or any
        // directory is left out.
        val dataList = files.filterNot { it.isDir || it.size < MIN_FILE_SIZE }
            .filter {
                val path = it.path
                // Revision 0 skips paths already in importedFileTimes and revision 1 skips paths
                // in importedFontTimes; any other revision skips none, and the lowercased type
                // must also be in FileNameFilterRegistry.a().
                when (FileNameFilterRegistry.revision) {
                    0 -> !ImportStateCache.importedFileTimes.containsKey(path)
                    1 -> !ImportStateCache.importedFontTimes.containsKey(path)
                    else -> true
                } && FileNameFilterRegistry.a().contains(it.type.lowercase())
            }
        // With nothing importable, the user only gets an information alert with a single confirm
        // button.
        if (dataList.isEmpty()) {
            DialogManager.showAlert(childFragmentManager, false).apply {
                setMessage("当前文件夹下没有可导入的书籍")
                setCancelButton("", null)
                setConfirmButton("知道了") { }
            }
        } else {
            DialogManager.showAlert(childFragmentManager, false).apply {
                setMessage("是否导入\"${item.name}\"文件夹内的全部书籍到书架并创建新分组")
                setConfirmButton("导入") {
                    // 同名分组已存在时直接导入，否则先创建分组并标记待同步
                    val group = AppDatabaseHolder.getDatabase().bookGroupDao.getByName(item.name)
                    // Same group rule as createGroupAndImport: a name match reuses the group;
                    // otherwise one is created, the sync version bumped and the import delayed by
                    // 100L.
                    if (group != null) {
                        this@FileSelectFragment.requestImportBooks(dataList, group.id)
                    } else {
                        val newGroup = BookGroupEntity(
                            id = DeviceIdUtils.generateId(),
                            userId = SPUser.userId,
                            name = item.name,
                            createTime = OffsetClock.currentTimeMillis(),
                            updateTime = OffsetClock.currentTimeMillis()
                        )
                        AppDatabaseHolder.getDatabase().bookGroupDao.insert(newGroup)
                        val currentTimeMillis = System.currentTimeMillis()
                        if (AppDatabaseHolder.getDatabase().syncDirtyDao
                                .deprecatedIncreaseVersion("bookGroup", currentTimeMillis) == 0
                        ) {
                            AppDatabaseHolder.getDatabase().syncDirtyDao
                                .deprecatedInsert(SyncDirtyEntity(0L, "bookGroup", 1L, currentTimeMillis))
                        }
                        this@FileSelectFragment.timeDelay(100L) {
                            this@FileSelectFragment.requestImportBooks(dataList, newGroup.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新选中UI
     * - "全选"按钮只有扫描完成后才启用
     */
    fun requestSelectChanged() {
        // A select count of zero disables the submit button and dims it to 0.5 alpha.
        val selectedCount = importsAdapter?.selectedModels?.size ?: 0
        val selectedItem = selectedCount > 0
        val submitAlpha = if (selectedItem) 1f else 0.5f

        binding.tvImportsCount.text = "已选 $selectedCount 项"
        binding.btnImportSubmit.alpha = submitAlpha
        binding.btnImportSubmit.isEnabled = selectedItem
        // 扫描完成前全选按钮半透明且禁用，防止误点
        val selectAlpha = if (importStatesResolved) 1f else 0.5f
        binding.llImportsAll.alpha = selectAlpha
        binding.llImportsAll.isEnabled = importStatesResolved

        // Select-all counts as on only when no supported, not-imported, not-CHECKING item is
        // unselected and at least one listed item is selected; with 3 eligible items all selected
        // plus 1 CHECKING item, this is true.
        val isAllSelect = importsAdapter?.let { adapter ->
            val items = adapter.selectedModels
            // 没有可选但未选中的文件，且至少选中一项时才算全选
            adapter.dataList.filterNotNull().none { item ->
                item.isSupport && !adapter.isImported(item)
                        && item.importState != BookImportState.CHECKING && item !in items
            } && adapter.dataList.any { it in items }
        } ?: false
        binding.llImportsAll.isSelected = isAllSelect
        // The label shows "检测中" while states are unresolved, even if everything is already
        // selected.
        binding.tvImportsAll.text = when {
            !importStatesResolved -> "检测中"
            isAllSelect -> "取消全选"
            else -> "全选"
        }
    }

    /**
     * 准备解压
     */
    fun requestUnzipAlert(bookModel: MediaModel) {
        // Existing output in unzipDir is reused and opened directly, without extracting again.
        val files = FileUtils.listFilesInDir(bookModel.unzipDir)
        if (files?.isNotEmpty() == true) {
            FileUnzipNavigator.start(activityThis as ActivityContext, bookModel)
        } else when {
            // RAR and ZIP use separate extract jobs, and each opens FileUnzipNavigator through the
            // block when it finishes.
            bookModel.isRar -> realUnrarBookSource(bookModel) { FileUnzipNavigator.start(activityThis as ActivityContext, bookModel) }
            bookModel.isZip -> realUnzipBookSource(bookModel) { FileUnzipNavigator.start(activityThis as ActivityContext, bookModel) }
            else -> ToastHelper.showToast("未知的文件类型")
        }
    }

    /**
     * 真实的解压
     */
    private fun realUnrarBookSource(
        bookModel: MediaModel, block: () -> Unit
    ) {
        // The loading alert is shown on the calling thread before the extract job starts on IO.
        showLoadingAlert("正在解压文件...")
        lifecycleScope.launch(Dispatchers.IO) {
            RarExtractJob(bookModel, this@FileSelectFragment, block).run()
        }
    }

    /**
     * 真实的解压
     */
    private fun realUnzipBookSource(
        bookModel: MediaModel, block: () -> Unit
    ) {
        showLoadingAlert("正在解压文件...")
        lifecycleScope.launch(Dispatchers.IO) {
            ZipExtractJob(bookModel, this@FileSelectFragment, block).run()
        }
    }

    /**
     * 显示指定目录提示
     */
    private fun showQuietAlert() {
        // The first entry of the step adapter is used as the root; until it is loaded, only a
        // toast appears.
        val rootDir = fileStepAdapter?.dataList?.firstOrNull()?.path
        if (rootDir == null) {
            ToastHelper.showToast("当前目录加载中...")
            return
        }
        QuietDirDialog().apply {
            path = rootDir
            try {
                // A failing show is only printed, and the click handler is still attached to the
                // dialog below.
                this.show(this@FileSelectFragment.childFragmentManager, "MenuCenterDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Picking a directory makes it the browsed path and reloads the list.
            this.onDirClick = { dirModel ->
                this@FileSelectFragment.parentPathDir = dirModel.path
                this@FileSelectFragment.loadContentData()
            }
        }
    }

    // ─── 后台状态扫描 ───

    internal var importStateScanVersion = 0

    /**
     * Held so that a new scan can cancel the one still running.
     */
    private var importStateScanJob: Job? = null

    internal var importStatesResolved = false

    /**
     * 从文件列表中找出需要检测的文件并启动后台扫描。
     */
    internal fun startImportStateScan(files: List<MediaModel>) {
        // The previous scan is cancelled, and each call takes a fresh version number that is
        // handed to importScanCoroutine.
        importStateScanJob?.cancel()
        val version = ++importStateScanVersion

        // Only files still in CHECKING need the scan; when none do, states count as resolved
        // straight away and select-all is enabled.
        val needCheck = files.filter { !it.isDir && it.importState == BookImportState.CHECKING }
        if (needCheck.isEmpty()) {
            importStatesResolved = true
            requestSelectChanged()
            return
        }

        importStatesResolved = false
        requestSelectChanged() // 禁用全选按钮

        importStateScanJob = lifecycleScope.launch(Dispatchers.IO) {
            importScanCoroutine(needCheck, version)
        }
    }

    override fun loadContentData() {
        // The spinner shows only when the adapter has no items, so a refresh keeps the current
        // list on screen.
        if (importsAdapter.isNullOrEmpty()) {
            showLoading()
        }
        // forcedRefresh is read and reset before the launch, so it affects exactly one load.
        val isRefreshLayout = forcedRefresh
        forcedRefresh = false
        lifecycleScope.launch(Dispatchers.IO) {
            loadFiles(isRefreshLayout)
        }
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // Each posted ImportQueryEvent replaces queryEvent and reloads, and the observer is bound
        // to this fragment's lifecycle.
        LiveEventBus.get(ImportQueryEvent::class.java.name, ImportQueryEvent::class.java)
            .observe(this) { event: ImportQueryEvent ->
                queryEvent = event
                loadContentData()
            }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        showType = arguments?.getInt("type") ?: 0
        filterMode = arguments?.getBoolean("filterMode", true) ?: true
        try {
            // Restores the mode index saved under "last_file_<revision>"; any failure, such as an
            // index out of range, falls back to the first mode.
            queryEvent.selectMode = FileNameFilterRegistry.modes.get()[
                FileNameFilterRegistry.lazyDefaults.value.getInt(
                    "last_file_" + FileNameFilterRegistry.revision,
                    0
                )
            ]
        } catch (e: Throwable) {
            queryEvent.selectMode = FileNameFilterRegistry.modes.get()[0]
        }

        binding.apply {
            rvContent.layoutManager = LinearLayoutManager(activityThis)
            importsAdapter = ImportedFileFilter(this@FileSelectFragment)
            importsAdapter?.registerAdapterDataObserver(
                EmptyStateObserver(
                    this,
                    this@FileSelectFragment,
                    5
                )
            )
            rvContent.adapter = importsAdapter
            // 文件夹匹配样式
            rvLabels.isVisible = showType == FILE && showStepLayout
            rvLabels.layoutManager = LinearLayoutManager(activityThis, RecyclerView.HORIZONTAL, false)
            fileStepAdapter = FileSelectFragmentBinder(this@FileSelectFragment)
            rvLabels.adapter = fileStepAdapter

            //选中数量及点击事件
            k4_2.setDebouncedClick(llImportsAll) { v ->
                val isAllSelect = v.isSelected
                importsAdapter?.selectedModels
                    ?.let { selectItems ->
                        if (isAllSelect.not()) {
                            importsAdapter?.dataList?.filterNotNull()?.forEach {
                                if (
                                    it.isSupport && importsAdapter?.isImported(it) != true
                                    && it.importState != BookImportState.CHECKING
                                ) {
                                    selectItems.add(it)
                                }
                            }
                        } else {
                            importsAdapter?.dataList?.filterNotNull()?.forEach { selectItems.remove(it) }
                        }
                        // A full rebind is needed because any row's selected state may have
                        // changed.
                        importsAdapter?.notifyDataSetChanged()
                    }
                requestSelectChanged()
            }
            // The submit label depends on the revision: revision 1 shows the font label and every
            // other value keeps the bookshelf label.
            val idx = FileNameFilterRegistry.revision
            btnImportSubmit.text = "加入书架"
            if (idx == 1) {
                btnImportSubmit.text = "导入字体"
            }
            k4_2.setDebouncedClick(btnImportSubmit) {
                // Revision 0 imports the selected books into BookManager.bookDir, revision 1
                // imports fonts, and any other revision does nothing.
                when (FileNameFilterRegistry.revision) {
                    0 -> {
                        val books = importsAdapter?.selectedModels?.toList() ?: arrayListOf()
                        this@FileSelectFragment.requestImportBooks(books, BookManager.bookDir)
                    }
                    1 -> {
                        requestImportFonts()
                    }
                }
            }
            llImportsLook.isVisible = showType == FILE && showStepLayout
            k4_2.setDebouncedClick(llImportsLook) {
                // The toggle flips its selected state and label, then reloads the list.
                it.isSelected = it.isSelected.not()
                tvImportsLook.text = if (it.isSelected) "显示" else "隐藏"
                loadContentData()
            }
            btnFolderFilter.isVisible = showType == FILE && showStepLayout
            k4_2.setDebouncedClick(btnFolderFilter) { showQuietAlert() }

            // Pull-to-refresh reloads through loadContentData, which only forces fresh data if
            // forcedRefresh is set.
            refreshLayout.setOnRefreshListener {
                loadContentData()
            }
        }
        requestSelectChanged()
    }

    fun setParentDir(dirPath: String, showStepLayout: Boolean) {
        this.parentPathDir = dirPath
        this.showStepLayout = showStepLayout
        // Before the view exists, only the fields are stored, and onFragmentCreated later reads
        // showStepLayout for the step bar.
        if (view != null) {
            loadContentData()
            binding.rvLabels.isVisible = showStepLayout
        }
    }
}
