/*
 * Represents a font file as a font model that can be sent through a Parcel, with a shared
 * placeholder entry for the import action. writeToParcel and CREATOR must keep the same field
 * order: id, fontName, fontPath, createTime, updateTime.
 */
package com.galletia.zsread.database.entity

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galletia.zsread.data.base.IFontModel

@Keep
data class FontEntity(
    override var id: String = "",
    var fontName: String,
    var fontPath: String,
    override var createTime: Long,
    override var updateTime: Long
) : BaseEntity, Parcelable, IFontModel {

    companion object {
        const val ADD_ID = "ADD_ID"

        /**
         * The placeholder is built once on first access, and isAdd recognises it by ADD_ID.
         */
        val addModel by lazy {
            FontEntity(ADD_ID, "导入字体", "", 0, 0)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FontEntity> {
            override fun createFromParcel(source: Parcel): FontEntity {
                // Reads the fields in the order writeToParcel writes them, and a null string here
                // throws on the non-null assertion.
                return FontEntity(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<FontEntity?> = arrayOfNulls(size)

        }
    }

    /**
     * Loaded from fontPath on first access. If creation throws, the stack trace is printed and the
     * cached value stays null.
     */
    val fontType: Typeface? by lazy {
        try {
            Typeface.createFromFile(fontPath)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fontName)
        dest.writeString(fontPath)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)

    }

    fun isAdd(): Boolean = ADD_ID == id

    override val isNeedVip: Boolean
        get() = false

    override val isRemote: Boolean
        get() = false

    override val desc: String
        get() = fontName

    override val localIcon: Int?
        get() = null

    override val path: String
        get() = fontPath

    override val remoteIcon: String
        get() = ""


}
