/*
 * Wraps the upload steps as Observables: fetchToken yields an upload token, prepareUpload works on
 * a path for a user, and uploadFile sends the file and emits its URL. The first two subscribe on
 * the io scheduler. uploadFile does not, so its blocking work runs on whatever thread subscribes.
 */
package com.galletia.zsread.utils

import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.dao.ResourcePathDispatcher
import com.galletia.zsread.server.repo.SwitchFunction
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object UploadHelper {

    /**
     * Created on first access; FileUploadSubscriber casts it to UploadManager.
     */
    val uploadManager by lazy(ValueProvider(2))

    /**
     * 获取上传 凭证
     */
    fun fetchToken(): Observable<Any> {
        return Observable
            .create(cn.hutool.core.text.a_2(20))
            .subscribeOn(Schedulers.io())
            .flatMap(SwitchFunction(BranchedFunction(0), 6))
    }

    /**
     * 准备上传
     */
    fun prepareUpload(path: String, userId: String): Observable<Any> {
        return Observable
            .fromCallable(androidx.work.impl.A_2(path, SPSaveUId.globalConfig, 1))
            .subscribeOn(Schedulers.io())
            .flatMap(SwitchFunction(ResourcePathDispatcher(userId, path, 7), 7))
    }

    /**
     * 上传文件
     * @param fileKey 上传文件的保存名
     * @param localPath 需要上传文件的 本地地址
     */
    fun uploadFile(
        uploadToken: String, fileKey: String,
        localPath: String, checkRemote: Boolean
    ): Observable<String> {
        // Nothing runs until subscription, and each new subscription uploads again.
        return Observable.create(
            FileUploadSubscriber(fileKey, localPath, uploadToken, checkRemote)
        )
    }
}
