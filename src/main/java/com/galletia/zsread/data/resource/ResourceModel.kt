/*
 * Describes one stored book file whose Gson names map the JSON fields, plus some client-only
 * upload state. The companion's create builds a new record from a local file path and a hash the
 * caller has already computed. It reads the size, name and extension from the file, takes a fresh
 * tag from DeviceIdUtils and builds the storage link from the hash.
 */
package com.galletia.zsread.data.resource

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.config.ZSConfig
import com.google.gson.annotations.SerializedName
import com.galletia.zsread.utils.DeviceIdUtils
import java.io.File

data class ResourceModel(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("tag") // tag标识
    var tag: String? = null,

    @SerializedName("size")
    var size: Long? = null,

    @SerializedName("link") // 书存储服务器路径
    var link: String? = null,

    @SerializedName("name") // 书名
    var name: String? = null,

    @SerializedName("hash") // hash值
    var hash: String? = null, // 文件hash值

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("extension") // 扩展
    var extension: String? = null,

    @SerializedName("domainUrl") // 域名
    var domainUrl: String? = null,

    @SerializedName("createTime") // 创建时间
    var createTime: String? = null,

    @SerializedName("updateTime") // 更新时间
    var updateTime: String? = null,

    @SerializedName("bookshelfId")
    var bookshelfId: Long? = null
) {

    @Transient
    var doneUpload: Boolean = false // 已上传

    @Transient
    var bookId: String = ""

    @Transient
    var bookPath: String = "" // 上传时候的book路径

    companion object {
        /**
         * Path prefix of every link that create builds.
         */
        private const val URL_PATH = "cloud/books/"

        /**
         * 构造资源数据
         */
        fun create(filePath: String, fileHash: String): ResourceModel {
            val file = File(filePath)
            val fileSize = FileUtils.getLength(file)
            val fileName = FileUtils.getFileName(file)
            val fileExtension = FileUtils.getFileExtension(file)

            // For example, hash "ab12" and extension "epub" give the link "cloud/books/ab12.epub".
            // status is always 1, and id, bookshelfId and both times stay null.
            return ResourceModel(
                size = fileSize,
                tag = DeviceIdUtils.generateUpperId(),
                link = "$URL_PATH$fileHash.$fileExtension",
                domainUrl = ZSConfig.getFileHost("http://files.reader.example/"),
                hash = fileHash,
                name = fileName,
                status = 1,
                extension = fileExtension
            )
        }
    }
}
