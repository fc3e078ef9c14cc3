/*
 * Redraws the time and battery display on the reading content view.
 */
package com.galletia.zsread.modules.book

suspend fun ViewBookActivity.refreshBookContentSuspend() {
    binding.bookLayout.contentView.updateTimeAndBattery()
}
