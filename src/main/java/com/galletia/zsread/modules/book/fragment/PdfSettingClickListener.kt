/*
 * Runs one PdfSettingDialog action per kind: kinds 0 and 1 toggle following the system brightness,
 * 2 and 3 pick horizontal or vertical scrolling, and any other kind opens the more-settings sheet.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.book.ViewPdfActivity
import app.theme.PdfAnimOption

class PdfSettingClickListener(
    private val dialog: PdfSettingDialog,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                // The flipped flag is saved before updateFollowSystemLight runs, because that
                // method reads it from storage to style the icon.
                val followSystem = !SPSaveUId.pdfFollowSystemLight
                SPSaveUId.pdfFollowSystemLight = followSystem
                val bo: PdfSettingDialog = dialog
                bo.updateFollowSystemLight()
                bo.applyScreenBrightness(SPSaveUId.pdfCustomLight, followSystem)
                bo.requestActivityScreenMode()
            }
            1 -> {
                val followSystem = !SPSaveUId.pdfFollowSystemLight
                SPSaveUId.pdfFollowSystemLight = followSystem
                val bo: PdfSettingDialog = dialog
                bo.updateFollowSystemLight()
                bo.applyScreenBrightness(SPSaveUId.pdfCustomLight, followSystem)
                bo.requestActivityScreenMode()
            }
            2 -> {
                (dialog.activity as? ViewPdfActivity)?.updatePageAnim(PdfAnimOption.ScrollH)
                dialog.updateAnimButtons()
            }
            3 -> {
                (dialog.activity as? ViewPdfActivity)?.updatePageAnim(PdfAnimOption.ScrollV)
                dialog.updateAnimButtons()
            }
            else -> {
                (dialog.activity as? ViewPdfActivity)?.showBottomDialog(MoreSettingDialogFragment::class.java)
            }
        }
    }
}
