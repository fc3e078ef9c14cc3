/*
 * Holds one table-of-contents entry of a book: where the chapter lives, its position and nesting,
 * optional start and end offsets and block ids, and the stylesheets it uses. The stylesheets are
 * stored as one comma-joined string, which setCSSPaths writes and getCSSPaths reads back.
 * Instances cross process boundaries as Parcelables, so writeToParcel and CREATOR must handle the
 * fields in the same order. Equality and hashing cover exactly the constructor fields; the lazily
 * built children list and page key are left out of both, and out of the parcel.
 */
package com.galletia.zsread.database.entity

import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 书籍 目录信息
 */
@Keep
data class BookChapterEntity(
    override var id: String = "",
    var bookId: String = "",
    var chapterUrl: String = "",
    var nextChapterUrl: String = "",
    var title: String = "",
    var basePath: String = "",
    var chapterNo: Int = 0, // 章节序号
    var chapterLevel: Int = 0, // 章节级别
    var staIndex: Long? = null, // 书籍起始下标
    var endIndex: Long? = null, // 书籍结束下标
    var staBlockId: String? = null, // 章节起始Block编号
    var endBlockId: String? = null, // 章节结束Block编号
    var bodyLinks: String? = null, // 正文内部链接
    var parentId: String? = null, var isParent: Boolean = false,
    override var createTime: Long, override var updateTime: Long,
    var cssHref: String = "",
) : BaseEntity, Parcelable
{
    // Splits on commas and drops empty pieces, so "a.css,,b.css,a.css" yields [a.css, b.css],
    // keeping first-seen order without duplicates; an empty cssHref gives an empty set.
    fun getCSSPaths(): LinkedHashSet<String>
    {
        return if (cssHref.isEmpty())
        {
            LinkedHashSet()
        } else
        {
            LinkedHashSet(cssHref.split(",").filter {
                it.isNotEmpty()
            })
        }
    }

    // Built empty on first access and never parcelled or compared, so a copy or unparcelled
    // instance starts with no children.
    @delegate:Transient val chapterChildren: MutableList<BookChapterEntity> by lazy {
        ArrayList<BookChapterEntity>()
    }

    /**
     * 是封面不 ?
     */
    val isCoverChapter: Boolean
        get()
        {
            // Matches the substring anywhere in the URL, case-sensitively, so "images/cover.xhtml"
            // counts as a cover.
            return chapterUrl.contains("titlepage.xhtml") || chapterUrl.contains("cover")
        }

    // Computed once on first read, e.g. title "Intro" and chapterNo 3 give "Intro-3"; later
    // changes to title or chapterNo do not update it.
    @delegate:Transient val chapterPageKey: String by lazy {
        "$title-$chapterNo"
    }

    // Inverse of getCSSPaths; a path that itself contains a comma would come back as several
    // entries.
    fun setCSSPaths(paths: LinkedHashSet<String>)
    {
        this.cssHref = paths.joinToString(",")
    }

    // Checks the same fields that hashCode mixes in, so two equal instances also hash equally;
    // keep both lists in step when adding a field.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true

        if (other !is BookChapterEntity) return false

        if (id != other.id) return false
        if (bookId != other.bookId) return false
        if (chapterUrl != other.chapterUrl) return false
        if (nextChapterUrl != other.nextChapterUrl) return false
        if (title != other.title) return false
        if (basePath != other.basePath) return false
        if (chapterNo != other.chapterNo) return false
        if (chapterLevel != other.chapterLevel) return false
        if (staIndex != other.staIndex) return false
        if (endIndex != other.endIndex) return false
        if (staBlockId != other.staBlockId) return false
        if (endBlockId != other.endBlockId) return false
        if (bodyLinks != other.bodyLinks) return false
        if (parentId != other.parentId) return false
        if (isParent != other.isParent) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (cssHref != other.cssHref) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Each field is folded in with multiplier 31, and null nullable fields add 0.
        var result = id.hashCode()
        result = 31 * result + bookId.hashCode()
        result = 31 * result + chapterUrl.hashCode()
        result = 31 * result + nextChapterUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + basePath.hashCode()
        result = 31 * result + chapterNo
        result = 31 * result + chapterLevel
        result = 31 * result + (staIndex?.hashCode() ?: 0)
        result = 31 * result + (endIndex?.hashCode() ?: 0)
        result = 31 * result + (staBlockId?.hashCode() ?: 0)
        result = 31 * result + (endBlockId?.hashCode() ?: 0)
        result = 31 * result + (bodyLinks?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + isParent.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + cssHref.hashCode()
        return result
    }


    companion object
    {
        // Rebuilds the entity in constructor order, which is exactly the order writeToParcel
        // writes.
        @JvmField val CREATOR: Parcelable.Creator<BookChapterEntity> = object : Parcelable.Creator<BookChapterEntity>
        {
            override fun createFromParcel(dest: android.os.Parcel): BookChapterEntity
            {
                // Each nullable Long is read as an int flag, then a long only when the flag is not
                // 0. The !! reads throw if the parcel holds null in a non-null string slot.
                return BookChapterEntity(
                    dest.readString()!!, dest.readString()!!, dest.readString()!!, dest.readString()!!, dest.readString()!!, dest.readString()!!, dest.readInt(), dest.readInt(), if (dest.readInt() == 0) null
                    else dest.readLong(), if (dest.readInt() == 0) null else dest.readLong(), dest.readString(), dest.readString(), dest.readString(), dest.readString(
                    ), dest.readInt() != 0, dest.readLong(), dest.readLong(), dest.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BookChapterEntity?>
            {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    // The write order here must stay identical to the read order in CREATOR, or every later field
    // is read from the wrong slot.
    override fun writeToParcel(dest: android.os.Parcel, flags: Int)
    {
        dest.writeString(id)
        dest.writeString(bookId)
        dest.writeString(chapterUrl)
        dest.writeString(nextChapterUrl)
        dest.writeString(title)
        dest.writeString(basePath)
        dest.writeInt(chapterNo)
        dest.writeInt(chapterLevel)
        // Writes a presence flag: 0 alone for null, or 1 followed by the value.
        if (staIndex == null)
        {
            dest.writeInt(0)
        } else
        {
            dest.writeInt(1)
            dest.writeLong(staIndex!!)
        }
        if (endIndex == null)
        {
            dest.writeInt(0)
        } else
        {
            dest.writeInt(1)
            dest.writeLong(endIndex!!)
        }
        dest.writeString(staBlockId)
        dest.writeString(endBlockId)
        dest.writeString(bodyLinks)
        dest.writeString(parentId)
        // Stored as 1 or 0 and read back as "not 0".
        dest.writeInt(if (isParent) 1 else 0)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeString(cssHref)
    }
}
