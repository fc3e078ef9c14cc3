/*
 * Wraps the resource service: books become ResourceModel lists for a pre-upload check, and the
 * server's answer is merged back onto those models. Unfinished resources then go through
 * uploadResourceFile and finishResourceUpload, in that order. Every service call passes through
 * combine() and then rebase or success before mapping. Matched models are updated in place and
 * passed along.
 */
package com.galletia.zsread.server.repo

import app.remote.api.ResourceApi2
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.data.resource.PreUploadResourcesResult
import com.galletia.zsread.data.resource.PreUploadResultModel
import com.galletia.zsread.data.resource.ResourceModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.utils.UploadHelper
import io.reactivex.Observable

object ResourceApi : BaseRepository<ResourceApi2>() {

    /**
     * @param books 查询对应的bid
     */
    fun preUploadResources(books: List<BookEntity>): Observable<PreUploadResourcesResult> {
        val models = books.map {
            // bookFileHash!! throws if any book lacks a hash, so the whole call fails before any
            // request is built.
            ResourceModel.create(it.bookPath, it.bookFileHash!!).apply {
                bookId = it.id
                bookPath = it.bookPath
                bookshelfId = it.bookId
            }
        }
        val body = bodyFromBean(models)
        return service.preUploadResource(body!!)
            .compose(combine())
            .compose(rebase<PreUploadResultModel>())
            .map { mergePreUploadResult(models, it) }
    }

    /**
     * @param id 通过bid查询资源具体信息
     */
    fun obtainBookResourceById(id: String): Observable<ResourceModel> = service.getResourceDetail(id)
        .compose(combine())
        .compose(rebase<ResourceModel>())

    /**
     * @param ids 查询对应的资源
     */
    fun obtainBookResources(ids: List<Long>): Observable<List<ResourceModel>> = service.getResourceList(ids)
        .compose(combine())
        .compose(rebase<List<ResourceModel>>())

    /**
     * 上传文件资源，上传结束后
     * 紧接着需要调用finishResourceUpload接口，否则该资源将不完整
     */
    fun uploadResourceFile(model: ResourceModel): Observable<ResourceModel> {
        // Models already marked doneUpload skip the token fetch and upload and are emitted
        // unchanged.
        if (model.doneUpload) return Observable.just(model)
        val bookPath = model.bookPath
        val hash = model.hash.orEmpty()
        return UploadHelper.fetchToken()
            .flatMap { it.ossUpload(bookPath, hash) }
            .map { model }
    }

    fun finishResourceUpload(model: ResourceModel): Observable<ResourceModel> {
        if (model.doneUpload) return Observable.just(model)
        // Status 2 is set before serializing so the request carries it, and the merge treats a
        // status of 2 or more as done.
        model.status = 2
        val body = bodyFromBean(listOf(model))
        return service.uploadResource(body!!)
            .compose(combine())
            .compose(success())
            .map { model.markDoneUpload(it) }
    }

    fun mergePreUploadResult(
        input: List<ResourceModel>,
        result: PreUploadResultModel
    ): PreUploadResourcesResult {
        // The result counts as full when the full flag is set or tagFullList has entries; for
        // example, full=false with one listed tag still gives true.
        val isFull = result.full || !result.tagFullList.isNullOrEmpty()
        // A server resource is matched by hash only when the result's isFull check for the model's
        // tag is false; otherwise no model matches.
        val output = input.map { model ->
            val resource = result.takeIf { !it.isFull(model.tag.orEmpty()) }
                ?.resourceList?.firstOrNull { it.hash == model.hash }
            // A matched model takes the server's id, status and times, and a null status counts as
            // 0, so status 1 leaves doneUpload false and 2 sets it true; an unmatched model is
            // replaced by a new one keeping only bookId and bookPath.
            if (resource != null) model.apply {
                id = resource.id
                status = resource.status
                createTime = resource.createTime
                updateTime = resource.updateTime
                doneUpload = (status ?: 0) >= 2
            } else ResourceModel().apply {
                bookId = model.bookId
                bookPath = model.bookPath
            }
        }

        return PreUploadResourcesResult(isFull, output)
    }

    private fun ResourceModel.markDoneUpload(it: Boolean) = apply {
        doneUpload = it
    }

    /** Uploads the book file with this upload token under the resource's key (cloud/books/<hash>.<extension>). */
    private fun Any.ossUpload(localPath: String, hash: String): Observable<String> =
        UploadHelper.uploadFile(this as String, "cloud/books/$hash.${FileUtils.getFileExtension(localPath)}", localPath, true)
}
