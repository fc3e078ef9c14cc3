/*
 * Each call to run posts a new RefreshCompleteEvent on the LiveEventBus channel keyed by that
 * event class's JVM name.
 */
package com.galletia.zsread.modules.book.manager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.RefreshCompleteEvent
import kotlin.reflect.jvm.jvmName

/**
 * 发送刷新视图的事件
 */
class RefreshCompleteCoroutine{

    suspend fun run(){
        postRefreshCompleteEvent()
    }

    private fun postRefreshCompleteEvent(){
        val event = RefreshCompleteEvent()
        LiveEventBus.get<RefreshCompleteEvent>(RefreshCompleteEvent::class.jvmName).post(event)
    }
}
