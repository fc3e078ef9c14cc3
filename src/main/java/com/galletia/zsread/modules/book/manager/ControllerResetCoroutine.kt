/*
 * Clears ReadPageManager.activeBookId, then posts the given controller on the PageController
 * channel.
 */
package com.galletia.zsread.modules.book.manager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.modules.book.manager.page.PageController
import kotlin.reflect.jvm.jvmName

/**
 * 清空当前书籍标识并通知控制器
 */
class ControllerResetCoroutine(private val controller: PageController) {

    suspend fun run(){
        resetController()
        postResetSignal()
    }

    private fun resetController(){
        ReadPageManager.activeBookId = ""
    }

    private fun postResetSignal(){
        // This is the channel ChapterPageIndexer posts to; unlike there, there is no switch to the
        // main thread.
        LiveEventBus
            .get<PageController>(PageController::class.jvmName)
            .post(controller)
    }

}
