/*
 * Sets the task adapter's currentParentId to the record's id and redraws the whole list with
 * notifyDataSetChanged. Every mode value takes the same steps, whether it is 0 from the RAR path
 * or 1 from the ZIP path.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.database.entity.DownloadRecordEntity

class SetPidAction(private val fragment: DownloadTaskFragment, private val entity: DownloadRecordEntity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.taskAdapter.currentParentId = entity.id
                fragment.taskAdapter.notifyDataSetChanged()
            }
            else -> {
                fragment.taskAdapter.currentParentId = entity.id
                fragment.taskAdapter.notifyDataSetChanged()
            }
        }
    }
}
