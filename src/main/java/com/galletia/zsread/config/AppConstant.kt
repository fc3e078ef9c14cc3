package com.galletia.zsread.config

object AppConstant {
    /** The app's own folder on shared storage (also the one under public Downloads). */
    const val SD_PATH_APP_ROOT = "zsread"
}
