package com.galletia.zsread.modules.wifi

/**
 * What the transfer screen shows: the server starting, its address, or a start that timed out.
 */
enum class ScreenKind {
    Starting,
    Running,
    Timeout,
}
