/*
 * Declares the common fields of a book source; only groupId, name and url can be reassigned.
 */
package com.galletia.zsread.data.website

interface IWebsite {

    /**
     * Unlike localId, this may be null.
     */
    val id: String?

    val description: String?

    val icon: String?

    val sort: Int?

    val status: Int?

    /**
     * 本地数据库的唯一Id
     */
    val localId: String

    /**
     * 书源分组Id
     */
    var groupId: String?

    /**
     * 书源名称
     */
    var name: String

    /**
     * 地址 域名
     */
    var url: String

}
