package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import debuglog.DebugLogger

/**
 * Room 发射日志记录器。
 *
 * Room 每次推送新的高亮列表时，将列表大小和前 4 条
 * 以 "[ROOM] emit" 前缀写入 DebugLogger（标签 ZSHlObserve）。
 *
 注意事项：
 - 仅在 [DebugLogger.isEnabled()] 返回 true 时执行
 - 此类为纯调试辅助类，不影响任何业务逻辑
 */
class RoomEmitLogger {
    /**
     * 记录一次 Room 推送的列表。
     */
    fun log(list: List<*>) {
        // The message is built only when debug logging is enabled.
        if (DebugLogger.isEnabled()) {
            val message = "[ROOM] emit size=" + list.size + " " +
                list.take(4).joinToString { EventDispatchAction(11).invoke(it).toString() }
            // The same message goes to logcat and to the log file.
            DebugLogger.printToLogcat(3, "ZSHlObserve", message)
            DebugLogger.logToFile("ZSHlObserve", "debug", message)
        }
    }
}
