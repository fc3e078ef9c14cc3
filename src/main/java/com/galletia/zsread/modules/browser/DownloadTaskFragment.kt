/*
 * Lists download records and acts on them, with a bottom menu for the single tapped record (held
 * in clickRecord) and an edit mode for bulk deletion of selected records. Most actions first
 * change the file on disk, then write the record through downloadRecordDao, then call
 * loadContentData, which re-reads DownloadTasks.findDownloadRecordList into taskAdapter. Download
 * progress arrives over LiveEventBus. An in-progress event rebinds only the matching visible row,
 * and other events refresh one row or reload the list. Extraction, format change and removal run
 * on IO inside lifecycleScope, usually behind a loading alert, and the list is reloaded on Main
 * afterwards.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.modules.dialog.EditContentDialog
import app.download.listeners.DownloadTaskAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.github.junrar.Junrar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.galletia.zsread.R
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.database.entity.SaveLocalRecordEntity
import com.galletia.zsread.databinding.FragmentDownloadTaskBinding
import com.galletia.zsread.databinding.ItemDownloadTaskBinding
import com.galletia.zsread.download.DownloadFinishEvent
import com.galletia.zsread.event.LocalSaveEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.modules.book.ChangedObserver
import com.galletia.zsread.modules.browser.helper.WebViewSetup
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.utils.clickEvent
import com.galletia.zsread.utils.showToast
import com.galletia.zsread.utils.toastError
import app.database.schema.AppDatabaseHolder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.permission.PermissionUtils
import app.wechat.SocialLoginManager
import java.io.File
import kotlin.reflect.jvm.jvmName

class DownloadTaskFragment : BaseFragment<FragmentDownloadTaskBinding>() {
    /**
     * 已保存到本地的记录
     */
    val saveLocalRecordList: MutableList<SaveLocalRecordEntity> by lazy {
        // Read from the database once, on first access. saveLocalRecords then appends each new
        // entity here as well as inserting it, so the in-memory list and the table grow together.
        AppDatabaseHolder.getDatabase().saveLocalDao.getAll().toMutableList()
    }

    /**
     * 点击记录
     */
    var clickRecord: DownloadRecordEntity? = null

    companion object {
        /** The saved-to-local records, read as the list's lazy reads them (LazyInitializer kind 6). */
        @JvmStatic
        fun loadSaveLocalRecords(): MutableList<SaveLocalRecordEntity> =
            AppDatabaseHolder.getDatabase().saveLocalDao.getAll().toMutableList()

        /** The record's rename sheet (app.dispatch2.DispatchRunnable kind 27). */
        @JvmStatic
        fun openRenameBookMode(fragment: DownloadTaskFragment, record: DownloadRecordEntity) = fragment.alertRenameBookMode(record)

        /**
         * The tapped record renamed to the dialog's name with extension [ext] (app.task2.DispatchRunnable
         * kind 16); an unchanged name writes nothing.
         */
        @JvmStatic
        fun renameClickedRecord(dialog: EditContentDialog, ext: String, fragment: DownloadTaskFragment) {
            // With no tapped record there is nothing to rename, so the call returns silently.
            val record = fragment.clickRecord ?: return
            // The extension is re-attached only when present: subtitle "book" with ext "txt" gives
            // "book.txt", and an empty ext gives "book".
            val newName = "${dialog.subtitle}${if (ext.isNotEmpty()) ".$ext" else ""}"
            if (newName == record.name) return
            // The parent directory is taken before the rename because record.path is rebuilt from
            // it afterwards.
            val parentPath = FileUtils.getDirName(record.path)
            // Name, originName, path and the database row change only when the disk rename
            // succeeds, so a failed rename leaves the record pointing at the old file.
            if (FileUtils.rename(record.path, newName)) {
                record.name = newName
                record.originName = newName
                record.path = File(parentPath, newName).absolutePath
                AppDatabaseHolder.getDatabase().downloadRecordDao.update(record)
                fragment.loadContentData()
            }
        }
    }

    /**
     * 下载记录列表
     */
    val taskAdapter: DownloadTaskAdapter by lazy {
        DownloadFragmentHolder(this)
    }
    override val binding: FragmentDownloadTaskBinding by lazy { FragmentDownloadTaskBinding.inflate(layoutInflater) }

    /**
     * Built on the fragment's lifecycleScope, so coroutines it launches end with the fragment's
     * lifecycle.
     */
    internal val viewBookHelper: BookLauncher by lazy { BookLauncher(lifecycleScope) }

    fun alertTransformFileMode(records: DownloadRecordEntity) {
    }

    fun alertBookModeUnknown(records: DownloadRecordEntity) {
        //生成格式错误的弹窗
        DialogManager.showAlert(childFragmentManager).apply {
            //弹窗标题
            setDialogTitle("书籍格式错误")
            //弹窗内容
            setMessage("无法识别书籍格式, 建议修改书籍格式后再试")
            //弹窗确认按钮
            setConfirmButton("去修改") {
                // Confirming moves straight into the rename and format dialog for the same record.
                alertRenameBookMode(records)
            }
        }
    }

    private fun alertRenameBookMode(records: DownloadRecordEntity) {
        val path = records.path
        // The dialog is prefilled with the record's path and originName. A failure to show it is
        // only printed, and the success listener below is still attached.
        val dialog = EditBookNameDialog()
        dialog.filePath = records.path
        dialog.fileName = records.originName
        try {
            dialog.show(childFragmentManager, "EditBookNameDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //文件重命名
        dialog.setOnSuccess {
            try {
                // Tracks whether anything worth saving changed; a new display name alone is
                // enough.
                var isSuccess = false
                if (records.originName != dialog.inputName) {
                    records.originName = dialog.inputName
                    isSuccess = true
                }
                // The file is renamed only when the chosen format differs from the old one
                // ignoring case, so a case-only difference keeps the current file.
                if (!dialog.resultMode.equals(dialog.oldFileMode, true)) {
                    val newName = "${dialog.fileNameNoExt}${dialog.resultMode}"
                    val parentPath = FileUtils.getDirName(path)
                    // The rename result replaces isSuccess. When a format change is requested, the
                    // record is saved only if this rename succeeds, even when originName was
                    // changed just above.
                    isSuccess = FileUtils.rename(path, newName)
                    if (isSuccess) {
                        records.path = File(parentPath, newName).absolutePath
                    }
                }

                if (isSuccess) {
                    //更新书籍文件名
                    AppDatabaseHolder.getDatabase().downloadRecordDao.update(records)
                    //更新列表数据
                    loadContentData()
                }
            } catch (e: Throwable) {
                // Any throw from the dialog fields, the rename or the DAO ends here with an error
                // toast, and the list is not reloaded.
                e.printStackTrace()
                "文件修改失败".toastError()
            }
        }
    }

    /**
     * 提示是否解压
     */
    fun alertUnzipBookSource(records: DownloadRecordEntity, isZip: Boolean) {
        //生成确认弹窗
        DialogManager.showAlert(childFragmentManager).apply {
            //弹窗标题
            setDialogTitle("文件解压")
            //弹窗内容
            setMessage("确认解压${records.showName()}吗?")
            //弹窗确认按钮
            setConfirmButton("解压") {
                // isZip picks the backend: ZipUtils for zip, Junrar for rar.
                if (isZip) {
                    realUnzipBookSource(records)
                } else {
                    realUnrarBookSource(records)
                }
            }
        }
    }

    fun notifySelectStatus() {
        // Copies the adapter's select-all flag into the header icon and label, which names the
        // next action (取消全选 when all are selected).
        val isAllSelect = taskAdapter.isAllSelected
        binding.run {
            ivSelectAll.isSelected = isAllSelect
            tvSelectAll.text = if (isAllSelect) "取消全选" else "全选"
        }
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // Events are keyed by the DownloadWorker class name. observe(this) ties the subscription
        // to this fragment's lifecycle, so nothing arrives after it is destroyed.
        LiveEventBus.get(DownloadWorker::class.jvmName, DownloadWorker::class.java).observe(this) { event ->
            n0_2.debug("downloadEvent. state = ${event.downloadState.get()}", "downloadEvent")
            // State 2 is the in-progress case, so only the row that shows this record is rebound
            // instead of refreshing the whole list on every progress event.
            if (event.downloadState.get() == 2) {
                //下载中, 只刷新对应的条目
                val taskAdapter = taskAdapter
                // holderItemCache maps each bound holder to its record; a null id never matches.
                val entry = taskAdapter.holderItemCache.entries.firstOrNull {
                    (it.value as DownloadRecordEntity?)?.id != null && (it.value as DownloadRecordEntity?)?.id == event.downloadRecord?.id
                }
                // If the record has no bound holder (scrolled off screen), an in-progress event
                // changes nothing.
                if (entry != null) {
                    // Rebinds the holder in place with its cached record through the adapter's own
                    // bind method.
                    val holder = entry.key as BaseVBViewHolder<ItemDownloadTaskBinding>
                    taskAdapter.convertVBItemVH(holder, holder.vb, holder.layoutPosition, entry.value as DownloadRecordEntity)
                }
            } else {
                // For any other state, a record already in dataList gets notifyItemChanged, and an
                // unknown one (for example a newly added task) triggers a full reload.
                val id = event.downloadRecord?.id ?: ""
                val index = taskAdapter.dataList.indexOfFirst { it.id == id }
                if (index >= 0) {
                    taskAdapter.notifyItemChanged(index)
                } else {
                    loadContentData()
                }
            }
        }
        LiveEventBus.get(DownloadFinishEvent::class.jvmName, DownloadFinishEvent::class.java).observe(this) {
            // A finished download always reloads the whole list, which also refreshes the title
            // count.
            loadContentData()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            rvDownload.layoutManager = LinearLayoutManager(activityThis)
            rvDownload.adapter = taskAdapter.apply {
                // Registers a data observer built from this fragment and 2 on the adapter.
                registerAdapterDataObserver(ChangedObserver(this@DownloadTaskFragment, 2))
            }
            //微信分享
            btnWechatShare.clickEvent {
                // Each menu action first hides the menu; only vClick also plays the slide-out
                // animation and clears clickRecord.
                llMenu.isVisible = false
                //是否获取权限
                PermissionUtils.requestFileSavePermission(activityThis).bindSubscribe { granted ->
                    if (granted) {
                        //生成文件
                        val file = File(clickRecord!!.path)
                        if (file.exists()) {
                            val context: Context = activityThis
                            var appName = "应用"
                            if (!file.exists()) {
                                "文件不存在".toastError()
                            } else if (!SocialLoginManager.getApi().isWXAppInstalled) {
                                "未安装微信".toastError()
                            } else {
                                // The authority is the package name plus ".fileProvider".
                                // FileProvider throws IllegalArgumentException if no provider with
                                // that authority covers the file.
                                val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
                                //授权
                                context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                val wxFile = WXFileObject()
                                wxFile.filePath = fileUri.toString()
                                try {
                                    // If the label cannot be loaded, the description keeps the
                                    // fallback name "应用".
                                    appName = context.applicationInfo.loadLabel(context.packageManager).toString()
                                } catch (e: Exception) {
                                    //获取失败时使用默认名称
                                }
                                val msg = WXMediaMessage().apply {
                                    mediaObject = wxFile
                                    title = file.name
                                    description = "来自 $appName 的分享文件"
                                }
                                val req = SendMessageToWX.Req().apply {
                                    // Making the transaction unique per send with the current
                                    // millis keeps repeated shares apart.
                                    transaction = "${System.currentTimeMillis()}file"
                                    message = msg
                                    // WXSceneSession sends to a chat session rather than to
                                    // moments or favourites.
                                    scene = SendMessageToWX.Req.WXSceneSession
                                }

                                // sendReq returning false means the request never reached WeChat;
                                // true only means it was handed over.
                                if (!SocialLoginManager.getApi().sendReq(req)) {
                                    "发送请求失败".toastError()
                                }
                            }
                        } else {
                            "文件不存在".toastError()
                        }
                    } else {
                        "获取文件存储权限失败, 请开启后重试!".toastError()
                    }
                }
            }
            //重命名
            btnRename.clickEvent {
                llMenu.isVisible = false
                // Splits the current name so the user edits only the base name: "abc.epub" gives
                // name "abc" and ext "epub", and the extension is added back on confirm.
                val name = FileUtils.getFileNameNoExtension(clickRecord!!.name)
                val ext = FileUtils.getFileExtension(clickRecord!!.name)
                val dialog = DialogManager.showEditContentDialog(childFragmentManager, "重命名", name!!, maxLength = 100)
                dialog.setConfirmAction("修改") {
                    //重命名文件
                    val newName = "${dialog.subtitle}${if (ext!!.isNotEmpty()) ".$ext" else ""}"
                    // An unchanged name skips both the disk rename and the database write.
                    if (newName != clickRecord!!.name) {
                        val parentPath = FileUtils.getDirName(clickRecord!!.path)
                        // As in renameClickedRecord, the record and its row change only when the
                        // file rename succeeds.
                        if (FileUtils.rename(clickRecord!!.path, newName)) {
                            clickRecord!!.apply {
                                this.name = newName
                                originName = newName
                                path = File(parentPath, newName).absolutePath
                            }
                            val dao = AppDatabaseHolder.getDatabase().downloadRecordDao
                            dao.update(clickRecord!!)
                            loadContentData()
                        }
                    }
                }
            }
            //删除
            btnDelete.clickEvent {
                llMenu.isVisible = false
                //删除文件
                DialogManager.showAlert(childFragmentManager).apply {
                    setDialogTitle("确认删除任务“${clickRecord!!.name}”吗？")
                    // The confirm button removes only the task; the cancel button also removes the
                    // book from the shelf, through removeBook = true.
                    setConfirmButton("仅删除任务") {
                        removeRecords(listOf(clickRecord!!), false)
                    }
                    setCancelButton("同时从书架删除") {
                        removeRecords(listOf(clickRecord!!), true)
                    }
                }
            }
            //保存为本地书籍
            btnSaveToLocal.clickEvent {
                llMenu.isVisible = false
                // Checks that the adapter has items, not that a record was tapped; the save itself
                // uses clickRecord.
                if (!taskAdapter.isNullOrEmpty()) {
                    PermissionUtils.requestFileSavePermission(activityThis).bindSubscribe { granted ->
                        if (granted) {
                            // Runs only after storage permission is granted, and then saves just
                            // the tapped record.
                            playVideoAdAndDownload()
                        } else {
                            "获取文件存储权限失败, 请开启后重试!".toastError()
                        }
                    }
                } else {
                    "请选择下载任务".toastError()
                }
            }
            //打开所在目录
            btnOpenDirectory.clickEvent {
                llMenu.isVisible = false
                // Looks up the saved-to-local row by the tapped record's id and opens the folder
                // of its filePath.
                val record = AppDatabaseHolder.getDatabase().saveLocalDao.findByTaskId(clickRecord!!.id)
                openBookSaveDir(record.filePath)
            }
            //关闭弹窗
            vClick.clickEvent {
                if (llMenu.isVisible) {
                    llMenu.isVisible = false
                    // The menu is hidden first and then plays the slide-out animation.
                    llMenu.startAnimation(AnimationUtils.loadAnimation(activityThis, R.anim.anim_bottom_out))
                    // Clearing the tapped record means the next menu must be opened from a fresh
                    // tap.
                    clickRecord = null
                }
            }
            //选择全部
            llSelect.clickEvent {
                val isAllSelect = taskAdapter.isAllSelected
                // Toggles selection of all rows, and the label shows the opposite action: going
                // from not-all to all shows 取消全选.
                taskAdapter.isAllSelected = !isAllSelect
                ivSelectAll.isSelected = !isAllSelect
                tvSelectAll.text = if (isAllSelect) "全选" else "取消全选"
            }
            //删除下载任务文件
            llTaskRemoveData.clickEvent {
                // The count in the title is the number of selected items at the moment of the tap.
                val items = taskAdapter.getSelectedItems()
                DialogManager.showAlert(childFragmentManager).apply {
                    setDialogTitle("确认将所选的 ${items.size} 个文件同时从书架删除吗？")
                    setConfirmButton("删除") {
                        removeRecords(items, true)
                    }
                }
            }
            //删除下载任务列表
            llTaskRemoveList.clickEvent {
                val items = taskAdapter.getSelectedItems()
                DialogManager.showAlert(childFragmentManager).apply {
                    setDialogTitle("确认删除已选中的 ${items.size} 个任务吗？")
                    setConfirmButton("删除") {
                        removeRecords(items, false)
                    }
                }
            }
            ivEditCancel.clickEvent {
                // Leaving edit mode also clears the selection inside setEditStatus.
                setEditLayout(false)
            }
        }
        setActionView()
    }

    private fun setActionView() {
    }

    /**
     * 转换模式
     */
    fun requestTransformMode(records: DownloadRecordEntity) {
        //弹出加载框
        showLoadingAlert("正在转换格式...")
        // Runs on Main. runCatching wraps the IO work so a failure is only printed and the loading
        // alert is still hidden afterwards.
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val parentPath = FileUtils.getDirName(records.path)
                    // The base name keeps its folder and gets ".txt": "/d/book.abc" becomes
                    // "/d/book.txt".
                    val newName = FileUtils.getFileNameNoExtension(records.path) + ".txt"
                    // The record and its row are updated only if the rename succeeds, while the
                    // list is reloaded either way.
                    if (FileUtils.rename(records.path, newName)) {
                        records.path = File(parentPath, newName).absolutePath
                        AppDatabaseHolder.getDatabase().downloadRecordDao.update(records)
                    }
                }
            }.onFailure { it.printStackTrace() }
            //隐藏加载框
            hideLoadingAlert()
            loadContentData()
        }
    }

    private fun playVideoAd(block: () -> Unit) {
        //宿主必须是 BaseActivity
        activityThis as BaseActivity<*>
        // block runs synchronously right after the cast.
        block()
    }

    private fun playVideoAdAndDownload() {
        playVideoAd {
            // Leaves edit mode first, then saves the tapped record alone.
            setEditLayout(false)
            saveLocalRecords(listOf(clickRecord!!))
        }
    }

    private fun saveLocalRecords(records: List<DownloadRecordEntity>) {
        val savList = ArrayList<DownloadRecordEntity>()
        for (record in records) {
            // A record marked done always qualifies. Otherwise its live download must be in state
            // 3, the finished state, and records with no live task are skipped.
            if (record.done) {
                savList.add(record)
                continue
            }
            //必须是已下载完成状态
            if (DownloadTasks.getDownload(record.url)?.downloadState?.get() == 3) {
                savList.add(record)
            }
        }
        // When nothing qualifies, the error toast is shown and no loading alert is opened.
        if (savList.isEmpty()) {
            "书籍尚未下载完成".toastError()
            return
        }
        //提示弹窗
        showLoadingAlert("正在保存书籍...")
        val destinationDir = StoragePaths.downloadDirLazy.value as String
        // Each record gets its own inner Observable switched to io, so copies can run
        // concurrently. flatMap does not keep input order, and toList collects one Boolean per
        // record.
        val observable = Observable.fromIterable(savList)
            .flatMap { downloadRecordEntity ->
                Observable.just(downloadRecordEntity)
                    .observeOn(Schedulers.io())
                    .map { item ->
                        //复制文件到保存目录
                        val file = File(destinationDir, item.originName)
                        // An existing file with the same originName is not overwritten, but a
                        // saved-to-local entity pointing at it is still added.
                        if (!FileUtils.isFileExists(file)) {
                            FileUtils.copy(File(item.path), file)
                        }
                        val entity = SaveLocalRecordEntity(
                            DeviceIdUtils.generateId(),
                            item.originName,
                            file.absolutePath,
                            file.parentFile?.absolutePath ?: "",
                            item.id,
                            OffsetClock.currentTimeMillis()
                        )
                        // Runs on an io thread. If the lazy list has not been read yet, this
                        // access loads it from the database first.
                        saveLocalRecordList.add(entity)
                        AppDatabaseHolder.getDatabase().saveLocalDao.insert(entity)
                        true
                    }
                    .onErrorReturn {
                        it.printStackTrace()
                        false
                    }
            }
            .toList()
            .toObservable()
        observable.bindDefaultSub { result ->
            val size = result.filter { it }.size
            if (size == 0) {
                "保存失败".toastError()
            } else {
                showToast(3500L, "${size}本书籍已保存至: $destinationDir")
                // Other screens learn through LocalSaveEvent how many books were saved.
                LiveEventBus.get<LocalSaveEvent>(LocalSaveEvent::class.jvmName).post(LocalSaveEvent(size))
            }
        }
    }

    private fun openBookSaveDir(path: String) {
        val context: Context = activityThis
        // 检查是否已授权 Download 目录
        if (context.getSharedPreferences("saf_prefs", Context.MODE_PRIVATE).contains("tree_uri")) {
            val hostActivity = activityThis
            val treeUriString = hostActivity.getSharedPreferences("saf_prefs", Context.MODE_PRIVATE).getString("tree_uri", null)
            // The key can exist with a null value, which is handled the same as having no grant.
            if (treeUriString == null) {
                "请先授权访问 Download 目录".toastError()
                hostActivity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1001)
                return
            }
            val treeUri = Uri.parse(treeUriString)
            // 检查是否选择了正确的目录
            var documentId = DocumentsContract.getTreeDocumentId(treeUri)
            // Only the primary storage Download tree is accepted, compared ignoring case; any
            // other grant sends the user back to the directory picker.
            if (!documentId.equals("primary:Download", true)) {
                "授权的目录不是 Download，请重新授权".toastError()
                hostActivity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1001)
                return
            }
            // Only the part after "/Download/" is walked:
            // "/storage/emulated/0/Download/app/books/a.txt" gives ["app","books","a.txt"], and
            // the loop visits all but the last part, the file name. Without "/Download/",
            // substringAfter returns the whole path.
            val dirList = path.substringAfter("/Download/", path).split("/")
            var parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
            for (i in 0 until dirList.size - 1) {
                val dirName = dirList[i]
                // Lists the children of the folder reached so far, and the query matches by
                // display name.
                val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(parentUri!!, DocumentsContract.getDocumentId(parentUri))
                val targetUri: Uri? = hostActivity.contentResolver
                    .query(childrenUri, arrayOf("_display_name", "document_id"), null, null, null)
                    ?.use { cursor ->
                        var found: Uri? = null
                        while (cursor.moveToNext()) {
                            // Column indexes follow the projection order: 0 is _display_name and 1
                            // is document_id.
                            val name = cursor.getString(0)
                            val id = cursor.getString(1)
                            if (name == dirName) {
                                found = DocumentsContract.buildDocumentUriUsingTree(parentUri, id)
                                break
                            }
                        }
                        found
                    }
                // A missing folder on the path shows a toast and stops without opening a picker.
                if (targetUri == null) {
                    "找不到目录：${dirList[i]}".toastError()
                    return
                }
                // Steps into the matched folder, so the next round searches inside it.
                documentId = DocumentsContract.getDocumentId(targetUri)
                parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
            }
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            // 让系统尝试定位到目标目录
            intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId))
            hostActivity.startActivityForResult(intent, 0)
            return
        }
        // 申请 Download 授权
        activityThis.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1001)
    }

    private fun realUnrarBookSource(records: DownloadRecordEntity) {
        //弹出加载框
        showLoadingAlert("正在解压文件...")
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Extracts into a sibling folder named after the archive's base name:
                    // "/d/book.rar" goes into "/d/book".
                    val destDir = File(FileUtils.getDirName(records.path), FileUtils.getFileNameNoExtension(records.path))
                    destDir.mkdirs()
                    val unrarFiles = Junrar.extract(File(records.path), destDir)
                    // Runs on IO, so the inserts for the extracted files stay off the main thread.
                    saveUnzipBookSource(unrarFiles, records)
                }
            }.onFailure { it.printStackTrace() }
            //隐藏加载框
            hideLoadingAlert()
            loadContentData()
        }
    }

    private fun realUnzipBookSource(records: DownloadRecordEntity) {
        //弹出加载框
        showLoadingAlert("正在解压文件...")
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val destDir = File(FileUtils.getDirName(records.path), FileUtils.getFileNameNoExtension(records.path))
                    // Same layout as the rar path, with ZipUtils returning the extracted files.
                    val unzipFiles = ZipUtils.unzipFile(File(records.path), destDir)
                    saveUnzipBookSource(unzipFiles, records)
                }
            }.onFailure { it.printStackTrace() }
            //隐藏加载框
            hideLoadingAlert()
            loadContentData()
        }
    }

    /**
     * 保存解压出的书籍为下载记录
     */
    fun saveUnzipBookSource(unzipFiles: List<File>, records: DownloadRecordEntity) {
        for (file in unzipFiles) {
            // Directories are walked recursively, so files at any depth become records;
            // listFilesInDir is asserted non-null.
            if (FileUtils.isDir(file)) {
                //递归处理子目录
                saveUnzipBookSource(FileUtils.listFilesInDir(file)!!, records)
                continue
            }
            val fileName = FileUtils.getFileName(file)
            // Each extracted file becomes a finished record (done = true) with its own id and
            // length. It reuses the archive's url, type and task and passes the archive's id, and
            // its createTime is one less than the archive's.
            val entity = DownloadRecordEntity(
                DeviceIdUtils.generateId(),
                records.url,
                fileName!!,
                fileName,
                records.id,
                file.absolutePath,
                records.type,
                file.length(),
                records.task,
                true,
                records.createTime - 1,
                OffsetClock.currentTimeMillis()
            )
            AppDatabaseHolder.getDatabase().downloadRecordDao.insert(entity)
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the removal.
     */
    private fun removeRecords(items: List<DownloadRecordEntity>, removeBook: Boolean): Job {
        // Started on Main but the removal itself runs on IO; the list is reloaded once it has finished.
        return lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                RemoveDownloadRecordsCoroutine(items, removeBook)
            }
            // Back on Main after removal: leaves edit mode and reloads, so deleted rows disappear.
            setEditLayout(false)
            loadContentData()
        }
    }

    override fun loadContentData() {
        val items = DownloadTasks.findDownloadRecordList()
        //设置标题
        (activityThis as? DownloadTaskActivity)?.refreshTitle(items.size)
        // An empty result clears the adapter and shows the empty hint; otherwise the content view
        // is shown.
        if (items.isEmpty()) {
            taskAdapter.setNewData(ArrayList())
            refreshEmptyView()
        } else {
            taskAdapter.setNewData(items)
            //显示内容
            showContent()
        }
        if (items.size >= 0) {
            // WebViewSetup.callback runs after each reload.
            WebViewSetup.callback.invoke()
        }
    }

    //刷新空白view的情况
    fun refreshEmptyView() {
        // The hint shows exactly when the adapter has no items.
        binding.tvEmptyHint.isVisible = taskAdapter.isNullOrEmpty()
    }

    /**
     * 是否全选
     */
    val isSelectAll: Boolean get() = taskAdapter.isAllSelected

    /**
     * 选择全选
     */
    fun refreshSelect() {
        // Flips the adapter's select-all flag without touching the header views;
        // notifySelectStatus syncs them.
        taskAdapter.isAllSelected = !taskAdapter.isAllSelected
    }

    fun setEditStatus(edit: Boolean) {
        //更新适配器
        taskAdapter.apply {
            // Every switch into or out of edit mode clears the selection, and notifyDataSetChanged
            // rebinds all rows for the new mode.
            selectedIds.clear()
            editMode = edit
            notifyDataSetChanged()
        }
        // The single-record menu is hidden whenever the edit mode changes.
        binding.llMenu.isVisible = false
        //重置状态
        notifySelectStatus()
        //设置编辑view
        binding.llEdit.isVisible = edit
        // The edit bar slides in when entering edit mode and slides out when leaving it.
        binding.llEdit.startAnimation(if (edit) AnimationUtils.loadAnimation(activityThis, R.anim.anim_bottom_in) else AnimationUtils.loadAnimation(activityThis, R.anim.anim_bottom_out))
    }

    fun setEditLayout(edit: Boolean) {
        // Forwards directly to setEditStatus.
        setEditStatus(edit)
    }

    /**
     * 获取多选选中个数
     */
    val selectNum: Int get() = taskAdapter.getSelectedItems().size
}
