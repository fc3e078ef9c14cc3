/*
 * Holds nullable global settings and turns them into usable values, with most obt methods
 * replacing a null field with zero or a DEFAULT constant. The size and quality getters share two
 * private helpers, which also reject sizes that are not positive and qualities outside 1..100.
 * shouldShowCloudFullPrompt and exceedsUploadLimit build on the interval and limit getters, and
 * treat a missing or non-positive setting as no interval and no limit.
 */
package com.galletia.zsread.data.config

data class GlobalConfig(
    var key: String? = null,
    var innerTest: Int? = null, //内测收费次数设置
    var readUploadSwitch: Int? = null,//0=开启云端云端同步功能，1=停用云端云端同步功能
    var uploadLimit: Long? = null,//文件上传限制大小
    var cloudFullPromptIntervalDays: Long? = null,//云空间满提示间隔天数，>0=间隔天数
    //分别是：头像、自定义书籍封面、程序书籍封面
    var uploadAvatarMaxSize: Int? = null,
    var uploadAvatarQuality: Int? = null,
    var uploadCustomCoverMaxSize: Int? = null,
    var uploadCustomCoverQuality: Int? = null,
    var uploadBookCoverMaxSize: Int? = null,
    var uploadBookCoverQuality: Int? = null,
) {

    companion object {
        val empty: GlobalConfig by lazy {
            GlobalConfig()
        }

        const val DEFAULT_UPLOAD_AVATAR_MAX_SIZE = 400
        const val DEFAULT_UPLOAD_AVATAR_QUALITY = 85
        const val DEFAULT_UPLOAD_CUSTOM_COVER_MAX_SIZE = 500
        const val DEFAULT_UPLOAD_CUSTOM_COVER_QUALITY = 85
        const val DEFAULT_UPLOAD_BOOK_COVER_MAX_SIZE = 800
        const val DEFAULT_UPLOAD_BOOK_COVER_QUALITY = 85
    }

    fun obtCloudFullPromptIntervalDays(): Long {
        return cloudFullPromptIntervalDays ?: 0
    }

    fun shouldShowCloudFullPrompt(lastShowTime: Long, now: Long = System.currentTimeMillis()): Boolean {
        val intervalDays = obtCloudFullPromptIntervalDays()
        // A non-positive interval, or no recorded previous showing, lets the prompt show every
        // time.
        if (intervalDays <= 0L || lastShowTime <= 0L) {
            return true
        }
        // Days are converted to milliseconds, so an interval of 3 needs 259,200,000 ms to have
        // passed since lastShowTime.
        return now - lastShowTime >= intervalDays * 24L * 60L * 60L * 1000L
    }

    fun obtInnerTestCount(): Int {
        return innerTest ?: 0
    }

    fun obtReadUploadSwitch(): Boolean {
        // Only an explicit 0 enables sync, so null or any other value returns false.
        return readUploadSwitch == 0
    }

    fun obtUploadLimitBytes(): Long {
        return uploadLimit ?: 0L
    }

    fun exceedsUploadLimit(sizeBytes: Long): Boolean {
        val limitBytes = obtUploadLimitBytes()
        // A limit of 0 or less turns the check off, and a limit of 1000 flags 1001 bytes but not
        // 1000.
        return limitBytes > 0L && sizeBytes > limitBytes
    }

    private fun positiveOrDefault(value: Int?, default: Int): Int {
        return value?.takeIf { it > 0 } ?: default
    }

    private fun qualityOrDefault(value: Int?, default: Int): Int {
        // 0 and 120 fall back to the default, while 1 and 100 are kept as given.
        return value?.takeIf { it in 1..100 } ?: default
    }

    /**
     * 用户头像 (宽:高)
     */
    fun obtUploadAvatarMaxSize(): Int {
        return positiveOrDefault(uploadAvatarMaxSize, DEFAULT_UPLOAD_AVATAR_MAX_SIZE)
    }

    fun obtUploadAvatarQuality(): Int {
        return qualityOrDefault(uploadAvatarQuality, DEFAULT_UPLOAD_AVATAR_QUALITY)
    }

    /**
     * 自定义书籍封面SIZE (宽:高)
     */
    fun obtUploadCustomCoverMaxSize(): Int {
        return positiveOrDefault(uploadCustomCoverMaxSize, DEFAULT_UPLOAD_CUSTOM_COVER_MAX_SIZE)
    }

    fun obtUploadCustomCoverQuality(): Int {
        return qualityOrDefault(uploadCustomCoverQuality, DEFAULT_UPLOAD_CUSTOM_COVER_QUALITY)
    }

    /**
     * 程序书籍封面
     */
    fun obtUploadBookCoverMaxSize(): Int {
        return positiveOrDefault(uploadBookCoverMaxSize, DEFAULT_UPLOAD_BOOK_COVER_MAX_SIZE)
    }

    fun obtUploadBookCoverQuality(): Int {
        return qualityOrDefault(uploadBookCoverQuality, DEFAULT_UPLOAD_BOOK_COVER_QUALITY)
    }
}
