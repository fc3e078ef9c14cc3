/*
 * Describes one item of a user list by id, texts and a type code.
 */
package com.galletia.zsread.data.account

/**
 * Type defaults to TYPE_NEXT.
 */
data class UserItemModel(var id: Int, var name: String = "", var desc: String = "", var hint: String= "", var type: Int= TYPE_NEXT ){
    companion object{
        const val TYPE_NONE= 0
        const val TYPE_HEAD= 1
        const val TYPE_NEXT= 2
        const val TYPE_COPY= 3
    }
}
