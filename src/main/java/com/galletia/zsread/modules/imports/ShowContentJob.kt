package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.MediaModel
import file.model.FileStepModel

internal fun FileSelectFragment.showContentAndSteps(
    files: List<MediaModel>,
    steps: List<FileStepModel>,
) {
    showContent()
    importsAdapter?.setNewData(files)
    // The import-state scan starts on the same list the adapter was just given.
    startImportStateScan(files)
    fileStepAdapter?.setNewData(steps)
    // The path list scrolls after 50 ms and the refresh ends after 800 ms, both after the new data is
    // set.
    timeDelay(50) {
        binding.rvLabels.scrollToPosition((fileStepAdapter?.itemCount ?: 1) - 1)
    }
    timeDelay(800) {
        binding.refreshLayout.finishRefresh()
    }
    requestSelectChanged()
}
