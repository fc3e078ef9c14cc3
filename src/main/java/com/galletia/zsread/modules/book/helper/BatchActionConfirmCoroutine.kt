/*
 * Prepares a batch download or save and asks the user to confirm it. The selected books are
 * filtered on the IO dispatcher by BookFilterJob. The method then stops with a toast if nothing is
 * left, if a batch is already running or if another dialog is open. Otherwise it marks the
 * controller as running and shows an alert whose confirm button passes the filtered result to
 * controller.confirmBatch.
 */
package com.galletia.zsread.modules.book.helper

import androidx.lifecycle.Lifecycle
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.modules.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class BatchActionConfirmCoroutine(private val action: BatchAction,private val controller: BookBatchController,private val books: List<BookEntity>){
    suspend fun execute(){
         // Work out which books the action applies to off the main thread
         val prepared = withContext(Dispatchers.IO) { BookFilterJob(action, books).execute() }
         // The filter suspends, so the lifecycle owner may be destroyed by the time it returns; in
         // that case the rest is skipped without any message.
         if (controller.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
             return
         }
         if(prepared.books.isEmpty()){
             val msg = when(action){
                 // An empty DOWNLOAD result has two messages: one when every selected book is
                 // already local, another for the remaining cases. The isNotEmpty check matters
                 // because all() on an empty list is true.
                 BatchAction.DOWNLOAD -> if(books.isNotEmpty() && books.all { it.isLocalExist }) "所选书籍均已在本地，无需下载" else "所选书籍均已下载或不可下载"
                 BatchAction.SAVE -> "所选书籍尚未下载，请先下载后再保存"
             }
             ToastHelper.showToast(msg)
             return
         }
         // This reads the same started flag that BatchActionLauncher claims with compareAndSet, so
         // a running batch blocks a new one before any dialog appears.
         if (BookSyncSource.sharedState?.started?.get() == true) {
             ToastHelper.showToast("已有批量任务正在执行，请等待完成")
             return
         }
         val title = when(action){
             BatchAction.DOWNLOAD -> "批量下载"
             BatchAction.SAVE -> "批量保存"
         }
         val message = when(action){
             BatchAction.DOWNLOAD -> "本次将下载 ${prepared.books.size} 本书籍，中途无法撤销，建议在 WiFi 网络下进行，确认此次操作吗？"
             BatchAction.SAVE -> {
                 // For example, 5,767,168 bytes / 1,048,576 gives "5.5". 2,097,152 bytes gives
                 // "2.0", which removeSuffix turns into "2". Locale.US keeps a dot as the decimal
                 // separator, so the suffix match works.
                 val estimatedMb = prepared.estimatedBytes / (1024.0 * 1024.0)
                 val mbText = String.format(Locale.US, "%.1f", estimatedMb).removeSuffix(".0")
                 "本次将保存 ${prepared.books.size} 本书籍到你的设备，预计占用设备空间 $mbText MB，确认此次操作吗？"
             }
         }
         // A dialog cannot be shown once the fragment state is saved
         if (controller.fragmentManager.isStateSaved) return
         // running covers a confirmation this controller has already opened, and the tag lookup
         // covers any fragment already attached under "Alert".
         if (controller.running || controller.fragmentManager.findFragmentByTag("Alert") != null) {
             ToastHelper.showToast("请先完成当前弹窗操作")
             return
         }
         // This is set before the dialog is shown, and this method never sets it back to false.
         controller.running = true
         DialogManager.showAlert(controller.fragmentManager, false).apply {
             setDialogTitle(title)
             setMessage(message)
             // Confirming hands over the already filtered books and size estimate, so the filter
             // does not run a second time.
             setConfirmButton("确认", Runnable { controller.confirmBatch(action, prepared) })
         }
    }



}
