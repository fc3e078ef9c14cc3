/*
 * Hides the fragment's loading alert, then runs the given action.
 */
package com.galletia.zsread.modules.imports

internal fun FileSelectFragment.hideLoadingThen(action: () -> Unit) {
    hideLoadingAlert()
    action()
}
