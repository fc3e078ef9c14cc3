// Replacement for the Qiniu upload SDK (the served 7.5.2 lacks the resumable-upload settings the code sets): how
// uploads run. The upload host comes from the system property "qiniu.upload.host" (Qiniu's own form-upload host
// otherwise), so a run here points it at the backend replacement on this machine.
package com.qiniu.android.storage

class Configuration private constructor(builder: Builder) {
    val connectTimeout = builder.connectTimeout
    val responseTimeout = builder.responseTimeout
    val useHttps = builder.useHttps
    val useConcurrentResumeUpload = builder.useConcurrentResumeUpload
    val resumeUploadVersion = builder.resumeUploadVersion
    val concurrentTaskCount = builder.concurrentTaskCount

    val uploadHost: String
        get() = System.getProperty(HOST_PROPERTY) ?: ((if (useHttps) "https" else "http") + "://upload.qiniup.com/")

    class Builder {
        internal var connectTimeout = 10
        internal var responseTimeout = 60
        internal var useHttps = true
        internal var useConcurrentResumeUpload = false
        internal var resumeUploadVersion = RESUME_UPLOAD_VERSION_V1
        internal var concurrentTaskCount = 1

        fun connectTimeout(seconds: Int) = apply { connectTimeout = seconds }
        fun responseTimeout(seconds: Int) = apply { responseTimeout = seconds }
        fun useHttps(https: Boolean) = apply { useHttps = https }
        fun useConcurrentResumeUpload(concurrent: Boolean) = apply { useConcurrentResumeUpload = concurrent }
        fun resumeUploadVersion(version: Int) = apply { resumeUploadVersion = version }
        fun concurrentTaskCount(count: Int) = apply { concurrentTaskCount = count }
        fun build() = Configuration(this)
    }

    companion object {
        const val RESUME_UPLOAD_VERSION_V1 = 0
        const val RESUME_UPLOAD_VERSION_V2 = 1
        const val HOST_PROPERTY = "qiniu.upload.host"
    }
}
