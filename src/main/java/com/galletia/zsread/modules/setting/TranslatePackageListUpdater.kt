/*
 * Loads a package list into the activity's adapter and ends the refresh animation, so it must run
 * on the main thread.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.data.translate.TranslateModel

class TranslatePackageListUpdater(
    private val activity: TranslatePackageActivity,
    private val packages: List<TranslateModel>
) {
    fun update() {
        activity.translateAdapter.setNewData(packages)
        activity.binding.refreshLayout.finishRefresh()
    }
}
