// Replacement for the Qiniu upload SDK (the served 7.5.2 lacks the settings the code sets): extra upload parameters.
package com.qiniu.android.storage

class UploadOptions(val params: Map<String, String> = emptyMap())
