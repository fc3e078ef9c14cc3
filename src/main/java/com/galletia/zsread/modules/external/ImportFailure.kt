/*
 * Import result carrying an error message; toString labels it Failure.
 */
package com.galletia.zsread.modules.external

/**
 * 导入失败结果
 */
data class ImportFailure(val message: String) : ExternalBase() {
    override fun toString(): String = "Failure(message=$message)"
}
