// Replacement for Fetch2 (download manager, JitPack only): the state of a download.
package com.tonyodev.fetch2

enum class Status { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, REMOVED }
