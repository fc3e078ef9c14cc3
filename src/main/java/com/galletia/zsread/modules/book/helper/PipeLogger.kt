package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import debuglog.DebugLogger

/**
 * 管道日志记录器。
 *
 * 高亮列表通过处理流程时，将列表大小和前 4 条
 * 以 "[PIPE] pass" 前缀写入 DebugLogger（标签 ZSHlObserve）。
 *
 注意事项：
 - 仅在 [DebugLogger.isEnabled()] 返回 true 时执行
 - 此类为纯调试辅助类，不影响任何业务逻辑
 */
class PipeLogger {
    /**
     * 记录一次通过的列表。
     */
    fun log(list: List<*>) {
        // Checked first, so disabled logging costs nothing beyond this call.
        if (DebugLogger.isEnabled()) {
            val message = "[PIPE] pass size=" + list.size + " " +
                list.take(4).joinToString { EventDispatchAction(11).invoke(it).toString() }
            // Logcat and the file receive identical text under one tag.
            DebugLogger.printToLogcat(3, "ZSHlObserve", message)
            DebugLogger.logToFile("ZSHlObserve", "debug", message)
        }
    }
}
