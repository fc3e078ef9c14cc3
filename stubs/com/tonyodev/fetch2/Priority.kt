// Replacement for Fetch2 (download manager, JitPack only): the order in which queued downloads start.
package com.tonyodev.fetch2

enum class Priority(val value: Int) {
    LOW(-1), NORMAL(0), HIGH(1);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Priority = entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
