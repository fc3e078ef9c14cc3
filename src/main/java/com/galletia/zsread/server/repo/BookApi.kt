/*
 * Sends bookshelf-related requests through the service inherited from BaseRepository and adapts
 * each RxJava reply. Most calls compose combine() and then either rebase(), which yields the typed
 * payload, or success(), which yields a Boolean. obtainBookshelfPage instead maps the data field
 * of the combined reply. Request bodies are built with bodyFromBean or bodyFromCreator, and the
 * three suspend methods implement SyncApi for BookshelfVO by waiting on the same chain with
 * awaitSuspend.
 */
package com.galletia.zsread.server.repo

import app.remote.api.BookshelfWebsiteApi
import app.theme.SyncStatus
import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.book.BookshelfVO
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.server.internal.Page
import com.galletia.zsread.sync.api.SyncApi
import com.galletia.zsread.sync.api.SyncPage
import data.convert.BookConverter
import io.reactivex.Observable

object BookApi : BaseRepository<BookshelfWebsiteApi>(), SyncApi<BookshelfVO> {
    /**
     * Tells SyncApi users that updatePage can be called, not only updateList.
     */
    override val supportsPagedPull: Boolean = true

    fun pageWebsiteGroup(): Observable<Page<WebsiteGroupBean>> {
        return service.pageWebsiteGroup().compose(combine()).compose(rebase())
    }

    fun pageWebsite(groupId: String): Observable<Page<WebsiteBean>> {
        return service.pageWebsite(groupId).compose(combine()).compose(rebase())
    }

    fun deleteWebsiteGroupList(ids: List<String>): Observable<Boolean> {
        return service.deleteWebsiteGroups(ids).compose(combine()).compose(success())
    }

    fun deleteWebsiteGroup(id: String): Observable<Boolean> {
        return service.deleteWebsiteGroup(id).compose(combine()).compose(success())
    }

    fun updateWebsiteGroup(websiteGroupBean: WebsiteGroupBean): Observable<WebsiteGroupBean> {
        return service.updateWebsiteGroup(bodyFromBean(websiteGroupBean)).compose(combine()).compose(rebase())
    }

    fun createWebsiteGroup(websiteGroupBean: WebsiteGroupBean): Observable<WebsiteGroupBean> {
        return service.createWebsiteGroup(bodyFromBean(websiteGroupBean)).compose(combine()).compose(rebase())
    }

    fun deleteWebsiteList(ids: List<String>): Observable<Boolean> {
        return service.deleteWebsites(ids).compose(combine()).compose(success())
    }

    fun deleteWebsite(id: String): Observable<Boolean> {
        return service.deleteWebsite(id).compose(combine()).compose(success())
    }

    fun updateWebsite(website: WebsiteBean): Observable<WebsiteBean> {
        return service.updateWebsite(bodyFromBean(website)).compose(combine()).compose(rebase())
    }

    fun createWebsite(website: WebsiteBean): Observable<WebsiteBean> {
        return service.createWebsite(bodyFromBean(website)).compose(combine()).compose(rebase())
    }

    /**
     * Builds one batch request from the given books. It returns false without a network call when
     * none of them has a remoteId, and otherwise true only if the server returns a non-empty list.
     */
    fun updateBookshelfByStatus(status: Int, vararg books: BookEntity): Observable<Boolean> {
        val rv = ArrayList<BookEntity>().apply {
            books.forEach {
                // Books with a null remoteId are left out of the batch.
                if (it.remoteId != null) add(it)
            }
        }.map {
            HashMap<String, Any?>().apply {
                this["id"] = it.remoteId!!
                // Only cloud books get the requested status, and a book that is not in the cloud
                // is sent as deleted. For example, status 1 with isCloud false becomes
                // SyncStatus.DELETED.value.
                this["status"] = if (it.isCloud) status else SyncStatus.DELETED.value
                this["localId"] = it.id
            }
        }
        // This list is empty when no book had a remoteId, including when books itself is empty.
        if (rv.isEmpty()) return Observable.just(false)
        return service.saveBookshelfBatch(bodyFromBean(rv)).compose(combine()).compose(rebase()).map { it.isNotEmpty() }
    }

    fun actualUpdateBookshelf(bookshelfModel: BookshelfVO): Observable<BookshelfVO> {
        return service.submitBookshelf(bodyFromBean(bookshelfModel)).compose(combine()).compose(rebase())
    }

    fun requestThemes(typeId: String, version: Long): Observable<List<ThemeBackgroundBean>> {
        return service.getThemeBackgrounds(bodyFromCreator {
            it["typeId"] = typeId
            it["version"] = version
            // The admin flag is read from the stored current user at call time.
            it["admin"] = SPUser.user.isAdmin()
        }).compose(combine()).compose(rebase())
    }

    /**
     * Fetches one page of the bookshelf at ten items per page, sending the page number as a
     * string.
     */
    fun obtainBookshelfPage(current: Int, search: String): Observable<Page<BookshelfVO>> {
        val fields = hashMapOf<String, String>().apply {
            this["size"] = "10"
            // An empty search sends no search field at all.
            if (search.isNotEmpty()) this["search"] = search
            this["current"] = current.toString()
        }
        // Unlike the other calls, this one skips rebase and takes data from the combined reply
        // directly.
        return service.getBookshelfPage(fields).compose(combine())
            .map { it.data }
    }

    fun commitBookGroup(group: BookGroupEntity): Observable<BookGroupEntity> {
        group.remoteId
        // Converts the entity to its VO form for the request and converts the server's reply back,
        // so the returned entity is built from server data rather than from the argument.
        return service.submitBookGroup(bodyFromBean(BookConverter.toGroupVO(group)))
            .compose(combine()).compose(rebase()).map { BookConverter.toGroupEntity(it) }
    }

    /**
     * Sends the whole list in one request and suspends until the server returns the saved items.
     */
    override suspend fun batchSaveOrUpdate(list: List<BookshelfVO>): List<BookshelfVO> =
        service.batchSaveBookshelf(list).compose(combine()).compose(rebase()).awaitSuspend()

    override suspend fun updateList(updateTime: Long): List<BookshelfVO> =
        service.getBookshelfUpdates(updateTime).compose(combine()).compose(rebase()).awaitSuspend()

    /**
     * Passes all four paging values to the server unchanged and suspends until the page arrives.
     */
    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<BookshelfVO> =
        service.getBookshelfUpdatePage(updateTime, snapshotTime, lastId, pageSize)
            .compose(combine()).compose(rebase()).awaitSuspend()
}
