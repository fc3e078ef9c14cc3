/*
 * Builds the listing for the fragment's current directory and hands it to the screen. It first
 * turns the directory path into breadcrumb steps, with the download directory labelled 手机目录. It
 * then loads the entries and fills in each import state from ImportStateCache. Next it drops
 * entries by import state, size, the book-only toggle, the keyword and the file type. It sorts
 * what remains with the query's comparator and shows the result on the main thread.
 */
package com.galletia.zsread.modules.imports

import android.view.View
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import com.galletia.zsread.modules.imports.helper.QuietDirRegistry
import app.filter.FileNameFilterRegistry
import file.model.FileStepModel
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FileSelectFragment.loadFiles(isReal: Boolean) {
    // A pull-to-refresh in progress forces a real reload even when isReal is false.
    val reallyRefresh = binding.refreshLayout.isRefreshing || isReal
    // Adds a leading slash if missing, then swaps the download directory for its label. With
    // download directory D, "D/Books" becomes ".../手机目录/Books", giving steps 手机目录 → D and Books →
    // D/Books.
    val parentPath = (if (parentPathDir.indexOf('/') != 0) "/$parentPathDir" else parentPathDir)
        .replace(QuietDirRegistry.downloadDir, "手机目录")
    val dirs = parentPath.split("/")
    val fileSteps =
        if (dirs.isEmpty()) {
            mutableListOf(FileStepModel("手机目录", QuietDirRegistry.downloadDir))
        } else {
            val chosenPath = StringBuilder()
            val fs = mutableListOf<FileStepModel>()
            dirs.forEach { fileName ->
                if (fileName.isNotEmpty()) {
                    if ("手机目录" == fileName) {
                        chosenPath.append(QuietDirRegistry.downloadDir)
                    } else {
                        chosenPath.append('/').append(fileName)
                    }
                    fs.add(FileStepModel(fileName, chosenPath.toString()))
                }
            }
            fs
        }
    val files = loadFileContent(parentPathDir, reallyRefresh)
    files.forEach { file ->
        file.importState = ImportStateCache.getImportState(file)
    }
    val innerFiles = files.filter { file -> !file.isDir && FileNameFilterRegistry.isSupportFile(file.path) }
    // Imported files are hidden only once no supported file is still CHECKING, and only if the
    // query asks for it. While checks are pending, imported files stay listed.
    var hideImported = innerFiles.none { file -> file.importState == BookImportState.CHECKING }
    hideImported = queryEvent.hideImported && hideImported
    val filters = arrayListOf<MediaModel>()
    files.forEach { file ->
        val isImported = file.importState == BookImportState.IMPORTED
        // 隐藏已导入的书籍
        if (hideImported && !file.isDir && isImported) {
            // 已导入的文件
            return@forEach
        }
        // 过滤掉无效文件
        if ((file.type.length > 1 && file.size >= 1024 * 10) || file.isDir) {
        } else {
            // Reached by non-directories whose type has at most one character or whose size is
            // under 10240 bytes. For example, a 9 KB file is dropped.
            return@forEach
        }
        // 只看书籍
        val lookBook = binding.llImportsLook.let { it.visibility == View.VISIBLE && it.isSelected }
        // When the book-only toggle is visible and selected, directories are dropped.
        if (file.isDir && lookBook) {
            return@forEach
        }
        // 过滤关键字
        var nameMatch = true
        val keyword = queryEvent.keyword
        if (keyword.isNotEmpty()) {
            // The match is case-sensitive.
            nameMatch = file.name.contains(keyword)
        }
        // 过滤文件类型
        val selectMode = queryEvent.selectMode
        val isFormatted =
            if (selectMode.mode.isEmpty() || !filterMode) {
                FileNameFilterRegistry.a().contains(file.type.lowercase())
            } else {
                selectMode.mode.contains(file.type.lowercase())
            }
        // A directory whose name matches is kept without the format check only when showType is 1.
        // Every other entry must pass both the name and the format checks.
        if (!nameMatch || showType != 1 || !file.isDir) {
            if (!isFormatted || !nameMatch) {
                return@forEach
            }
        }
        filters.add(file)
    }
    val selectSort = queryEvent.selectSort
    // Sorts the list in place.
    Collections.sort(filters, selectSort)
    filters.forEach { file ->
        file.transformData()
    }
    // 开始内容展示
    delay(300)
    // The adapters are touched on the main thread.
    withContext(Dispatchers.Main) {
        showContentAndSteps(filters, fileSteps)
    }
}
