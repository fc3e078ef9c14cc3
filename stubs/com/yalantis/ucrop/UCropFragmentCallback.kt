// Replacement for uCrop (Central has only an old support-library build): the host of a UCropFragment.
package com.yalantis.ucrop

interface UCropFragmentCallback {
    fun loadingProgress(showLoader: Boolean)
    fun onCropFinish(result: UCropFragment.UCropResult?)
}
