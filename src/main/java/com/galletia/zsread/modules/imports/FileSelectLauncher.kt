/*
 * Opens the file picker for books or fonts after storing the chosen mode in the shared
 * FileNameFilterRegistry. The revision, the delegate filter and the accepted modes are all written
 * before FileSelectActivity is opened. The activity is therefore shown with the registry already
 * set up for that mode. The extension function gives AppCompatActivity callers the same entry
 * point through the companion.
 */
package com.galletia.zsread.modules.imports

import app.filter.FileNameFilter
import app.filter.FileNameFilterRegistry
import app.filter.FileNameFilters
import navigation.ActivityNavigator
import app.dialog2.ActivityContext
import androidx.appcompat.app.AppCompatActivity

object FileSelectLauncher {
    fun start(context: ActivityContext, mode: Int) {
        FileNameFilterRegistry.revision = mode
        // Any mode other than 1 falls back to filter 0. For example, mode 2 gets FileNameFilter(0)
        // and the book modes, yet the revision stays 2.
        val filter = when (mode) {
            0 -> FileNameFilter(0)
            1 -> FileNameFilter(1)
            else -> FileNameFilter(0)
        }
        FileNameFilterRegistry.delegate = filter
        FileNameFilterRegistry.modes.set(if (mode == 1) FileNameFilters.fontModes() else FileNameFilters.bookModes())
        ActivityNavigator.open(context, FileSelectActivity::class.java)
    }
}

/** The file picker in [mode] (0: books, 1: fonts). */
fun FileSelectActivity.Companion.start(context: AppCompatActivity, mode: Int) = FileSelectLauncher.start(context as ActivityContext, mode)
