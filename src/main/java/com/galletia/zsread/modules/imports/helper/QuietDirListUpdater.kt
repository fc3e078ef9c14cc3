package com.galletia.zsread.modules.imports.helper

import com.galletia.zsread.data.file.QuietDirModel

// kind 0 removes the model from the list, any other kind adds it
class QuietDirListUpdater(private val model: QuietDirModel, private val kind: Int) : (Any) -> Unit {

    /**
     * The cast checks only that the argument is a MutableList, not its element type.
     */
    override fun invoke(list: Any) {
        (list as MutableList<QuietDirModel>).run {
            when (kind) {
                0 -> remove(model)
                else -> add(model)
            }
        }
    }
}
