package com.galletia.zsread.modules.book.adapter

import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import com.galletia.zsread.modules.website.WebsiteActivity

/**
 * Results handed back to a screen, picked by kind: 9, the storage permission for saving one cloud
 * book (owner the cloud library, payload the book, arg granted); 24, the group chosen for a website
 * (owner the website, payload its screen, arg the group); 25, the picked cover images (owner the
 * caller's callback, arg the list of paths: the first one, or "" for none, goes to the callback).
 */
class ViewClickAction(val owner: Any?, val payload: Any?, val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            9 -> if (arg == true) (owner as CloudSyncManagerActivity).postBookSave(payload as BookEntity)
            24 -> {
                val website = owner as IWebsite
                website.groupId = (arg as WebsiteGroupBean).id
                (payload as WebsiteActivity).requestUpdateWebsite(website as WebsiteBean)
            }
            25 -> (owner as (String) -> Unit).invoke(((arg as? List<*>)?.firstOrNull() as? String).orEmpty())
        }
    }
}
