package com.galletia.zsread.data.model

/**
 *@Description: K-I值
 */
data class KIModel(val ind: Int, val key: String)
