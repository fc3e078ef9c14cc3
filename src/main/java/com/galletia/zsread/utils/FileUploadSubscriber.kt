/*
 * Uploads one local file under a given key and emits the file's URL once, or an error. When
 * checkRemote is set, it first asks whether that URL already exists and, if it does, emits the URL
 * without uploading. Otherwise it runs a synchronous put. On success it records the URL against
 * the local path in a map and in SPUtils before emitting.
 */
package com.galletia.zsread.utils

import com.blankj.utilcode.util.SPUtils
import com.galletia.zsread.config.ZSConfig
import com.google.android.gms.internal.mlkit_common.n0_2
import com.qiniu.android.storage.UploadManager
import com.galletia.zsread.data.miss.BaseMiss
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.permission.PermissionTaskHandler

/**
 * 文件上传Observable订阅处理器
 */
class FileUploadSubscriber(
    private val fileKey: String,
    private val localPath: String,
    private val uploadToken: String,
    private val checkRemote: Boolean
) : ObservableOnSubscribe<String> {

    /**
     * Blocks the subscribing thread, both on the remote check and on syncPut.
     */
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val fileUrl = ZSConfig.getFileHost("http://files.books.example/") + fileKey
        // 检查远程是否存在
        if (checkRemote) {
            // blockingFirst waits for the first item, and the cast throws if that item is not a
            // Boolean; Observable.create passes an exception thrown here on to the subscriber as
            // onError.
            val remoteExists = Observable.create(PermissionTaskHandler(fileUrl, localPath, 12)).blockingFirst() as Boolean
            if (remoteExists) {
                n0_2.debug(fileUrl, "UploadHelper_TAG")
                emitter.onNext(fileUrl)
                emitter.onComplete()
                // Returning here keeps the upload from running after onComplete.
                return
            }
        }
        // 执行上传
        val response = (UploadHelper.uploadManager as UploadManager).syncPut(localPath, fileKey, uploadToken, null)
        n0_2.debug(
            "uploadFile. isOk = ${response.isOK} code = ${response.statusCode} error = ${response.error}",
            "UploadHelper_TAG"
        )

        // 处理上传结果，614 且提示已存在时视为成功
        val uploadSuccess = response.isOK || (response.statusCode == 614 && response.error.contains("exists"))
        if (uploadSuccess) {
            (LazyValues.secondValue.value as MutableMap<String, String>).put(fileUrl, localPath)
            (LazyValues.firstValue.value as SPUtils).put(fileUrl, localPath)
            n0_2.debug(fileUrl, "UploadHelper. Upload ")
            emitter.onNext(fileUrl)
            emitter.onComplete()
        } else {
            // The error carries code -1 along with the upload's error text.
            emitter.onError(BaseMiss(-1, response.error))
        }
    }
}
