// Replacement for Fetch2 (download manager, JitPack only): why a download failed.
package com.tonyodev.fetch2

enum class Error { NONE, UNKNOWN, REQUEST_ALREADY_EXIST, HTTP_ERROR, CONNECTION_FAILED, FILE_NOT_CREATED }
