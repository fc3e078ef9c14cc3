/*
 * Extension that only refreshes the reading view's time and battery display.
 */
package com.galletia.zsread.modules.book

suspend fun ViewBookActivity.loadReadBook(){
    binding.bookLayout.contentView.updateTimeAndBattery()
}
