/*
 * Matches a TranslateModel against a fixed reference model, for use wherever a (TranslateModel) ->
 * Boolean function is expected.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.data.translate.TranslateModel

/**
 * selector 为 0 时按 TranslatePackageActivity.isSameMode 判断，否则比较 mode 是否相同。
 */
class TranslateModelPredicate(private val model: TranslateModel, private val selector: Int) :Function1<TranslateModel,Boolean>{
    override fun invoke(it: TranslateModel): Boolean {
        return when (selector) {
            0 -> {
                TranslatePackageActivity.isSameMode(model, it)
            }
            else -> {
                it.mode == model.mode
            }
        }

    }
}
