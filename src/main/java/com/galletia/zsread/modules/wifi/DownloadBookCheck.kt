/*
 * Checks, in order, network, mobile-data permission, the book, and whether it can be downloaded.
 * Only when all pass for a book without a local file does it mark the book SYNC and hand it to
 * FileSyncManager.
 */
package com.galletia.zsread.modules.wifi

import app.kotlin.StringUtils2
import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiResult
import app.theme.SyncStatus
import com.blankj.utilcode.util.NetworkUtils
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.sync.file.FileSyncManager

/**
 * 检查下载书籍的网络和权限
 */
suspend fun BookContentLoader.checkDownloadBook(bookId: String): WifiResult<Unit> {
    val connected = NetworkUtils.isConnected()
    
    // 检查网络连接
    if (!connected) {
        return WifiError("offline", "无网络连接")
    }
    
    val inWifi = NetworkUtils.isWifiConnected()
    val isSimNetwork = SPSaveUId.isSimNetwork
    
    // 检查移动网络权限
    if (connected && !inWifi && !isSimNetwork) {
        return WifiError("sim_network", "你正在使用移动网络，需开启【云同步 - 使用流量同步】才能下载文件")
    }
    
    // 检查书籍是否存在
    val book = bookRepository.findBook(bookId)
        ?: return WifiError("not_found", "book not found")
    
    // 已有书籍路径时无需下载
    if (!StringUtils2.isBlank(book.bookPath)) {
        // A non-blank bookPath means the file is already local, so success is returned without
        // starting a sync.
        return SuccessResult(Unit)
    }
    
    // 检查书籍是否可下载
    if (!book.isCanDownload) {
        return WifiError("not_downloadable", "这本书还不能下载")
    }
    
    // 触发下载
    bookRepository.updateSyncStatus(book.id, SyncStatus.SYNC)
    FileSyncManager.syncBook(book.id)
    
    // Success here means the sync was started, not that the download finished.
    return SuccessResult(Unit)
}
