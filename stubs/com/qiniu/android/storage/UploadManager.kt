// Replacement for the Qiniu upload SDK (the served 7.5.2 lacks the resumable-upload settings the code sets): uploads
// a file with Qiniu's form upload (multipart token, key, file) through okhttp to the configured upload host.
package com.qiniu.android.storage

import com.qiniu.android.http.ResponseInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

class UploadManager(private val configuration: Configuration) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(configuration.connectTimeout.toLong(), TimeUnit.SECONDS)
        .readTimeout(configuration.responseTimeout.toLong(), TimeUnit.SECONDS)
        .build()

    /** Uploads the file at [filePath] under [key]; blocks until the host answers. */
    fun syncPut(filePath: String, key: String?, token: String, options: UploadOptions?): ResponseInfo {
        val file = File(filePath)
        if (!file.isFile) return ResponseInfo(-3, "file not found: $filePath", null)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
            .apply {
                if (key != null) addFormDataPart("key", key)
                options?.params?.forEach { (k, v) -> addFormDataPart(k, v) }
            }
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        return runCatching {
            client.newCall(Request.Builder().url(configuration.uploadHost).post(body).build()).execute().use { response ->
                val text = response.body.string()
                val error = if (response.isSuccessful) null else runCatching { JSONObject(text).optString("error") }.getOrNull() ?: response.message
                ResponseInfo(response.code, error, text)
            }
        }.getOrElse { ResponseInfo(-1, it.toString(), null) }
    }
}
