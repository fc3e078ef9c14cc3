package com.galletia.zsread.modules.theme

import debuglog.DebugLogger

/** Reading performance notes, written to the debug log file. */
object ReadPerfLog {
    fun write(msg: String) {
        DebugLogger.logToFile("ZSReadPerf", "info", msg)
    }
}
