package com.galletia.zsread.modules.external

/**
 * Why BookFileChecker refused a book, in the order its checks run.
 */
enum class CheckReason {
    FILE_MISSING,
    DRM_ENCRYPTED,
    READER_INVALID,
    NO_CHAPTERS,
}
