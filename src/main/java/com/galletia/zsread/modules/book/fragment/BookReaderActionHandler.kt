/*
 * Runs one callback of the font selection sheet, picked by an index fixed at construction, so a
 * single function type can serve many listeners on FontSelectFragment. Each branch reads state
 * from the owner fragment and acts on it: it switches tabs, checks the import permission, opens
 * the more-fonts page, records font download progress in the library adapter, applies a chosen
 * font, hides the sheet or shows a help dialog. Only indexes 4, 5 and 6 read the value argument,
 * casting it to Boolean, DownloadWorker and String. A value of the wrong type, or null, throws
 * there.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.SpFontDataKey
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.openUrl
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.imports.FileSelectActivity
import com.galletia.zsread.modules.imports.start
import com.galletia.zsread.modules.theme.ThemeResolver
import debuglog.DebugLogger
import app.theme.FontMoreEntry
import app.permission.ActionRunnable

/**
 * index selects the branch in invoke, and any index outside 0 to 7 falls through to the help
 * dialog.
 */
class BookReaderActionHandler(
        private val owner: FontSelectFragment,
        private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                owner.switchTab(0, true)
            }

            1 -> {
                owner.switchTab(1, true)
            }

            2 -> {
                owner.checkFontImportPermission()
            }

            3 -> {
                val entry = FontMoreEntry.MoreFont
                WebContentActivity.openUrl(owner.requireActivity(), entry.url, entry.title)
            }

            4 -> {
                // value is the permission result: true opens the file picker, and false shows an
                // alert whose confirm button runs ActionRunnable with index 0 on that dialog.
                if (value as Boolean) {
                    FileSelectActivity.start(owner.activityThis, 1)
                } else {
                    DialogManager.showAlert(owner.requireActivity().supportFragmentManager, false).apply {
                        setDialogTitle("授权失败")
                        setMessage("获取授权失败, 当前功能无法使用, 请跳转系统权限界面授权后再试")
                        enableTheme()
                        setConfirmButton("去授权", ActionRunnable(this, 0))
                    }
                }
            }

            5 -> {
                val task = value as DownloadWorker
                val filter = owner.libraryAdapter
                if (filter != null) {
                    val resultMap = filter.progressByPath
                    val key = task.downloadKey
                    val progress = task.progressDone.value.toFloat()
                    // Progress is kept under the download key while the state is neither 3 nor 4;
                    // in either of those states the key is removed from progressByPath.
                    if (task.downloadState.get() != 3 && task.downloadState.get() != 4) {
                        resultMap[key] = progress
                    } else {
                        resultMap.remove(key)
                    }
                    val state = task.downloadState.get()
                    // Only states 2 and 3 do more work; any other state only updates the map
                    // above.
                    when (state) {
                        2 -> {
                            // Rows are matched by a path equal to the download key, so a key with
                            // no matching row changes nothing.
                            val idx = filter.dataList.indexOfFirst { it.path == key }
                            if (idx >= 0) {
                                filter.notifyItemChanged(idx)
                            }
                        }
                        3 -> {
                            val model = filter.dataList.firstOrNull { it.path == key }
                            if (model != null) {
                                // State 3 stores the downloaded file under the model's id. If
                                // filterText equals this path, the listener gets the file as well,
                                // and a refresh is scheduled either way.
                                SpFontDataKey.SP_FONT_DATA.spu.put(model.id, task.downloadFile)
                                if (filter.filterText == model.path) {
                                    filter.listener(task.downloadFile)
                                }
                                filter.scheduleRefresh()
                            }
                        }
                    }
                }
            }

            6 -> {
                val path = value as String
                // Choosing the font already set returns early, so nothing is logged and no restyle
                // is requested.
                if (path != ZSReadConfig.textFont) {
                    val str = "library path=$path"
                    m4.g("FontSwitch", str)
                    val str2 = "textFont library=$path"
                    // The start time is stored before textFont is written and styles are
                    // requested, so any elapsed time measured from it includes both steps.
                    ThemeResolver.switchStartTime = SystemClock.elapsedRealtime()
                    if (DebugLogger.isEnabled()) {
                        val message = "BEGIN $str2"
                        DebugLogger.printToLogcat(5, "ThemeSwitch", message)
                        DebugLogger.logToFile("ThemeSwitch", "error", message)
                    }
                    // textFont is set before requestStyles runs, and the custom font adapter is
                    // redrawn only after both.
                    ZSReadConfig.textFont = path
                    ZSReadConfig.requestStyles()
                    val adapter = owner.customFontAdapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            7 -> {
                owner.hideSheet(true)
            }

            else -> {
                // Any index below 0 or above 7 shows the help text about the ttf, otf and ttc
                // formats. applyMessageStyle runs here only when the dialog's view already exists.
                DialogManager.showAlert(owner.childFragmentManager, false).apply {
                    setDialogTitle("常见问题")
                    setMessage("1、支持的格式：ttf、otf、ttc。这三种导入后可用于阅读。\n\n2、设置字体未生效，通常是书籍内置字体优先展示，在【更多设置】开启【字体全局替换】即可。")
                    setCancelButton("", null)
                    setConfirmButton("知道了", null)
                    fullWidthMessage = true
                    if (isViewCreated) {
                        applyMessageStyle()
                    }
                    enableTheme()
                }
            }
        }
    }
}
