/*
 * Builds, on each call, the object a given owner needs, chosen by the integer kind: for most kinds
 * a view binding for an activity or dialog, and for kind 1 a Rect centred in a heat cell. The
 * constructor stores the owner and kind, and invoke casts the owner to the type that kind expects
 * before building. Because the class is itself a () -> Any, it can be passed wherever a
 * no-argument producer is wanted, and the caller casts the result back.
 */
package com.galletia.zsread.modules.calendar

import android.graphics.Rect
import com.galletia.zsread.databinding.AlertDialogBinding
import com.galletia.zsread.databinding.CustomCoverDialogBinding
import com.galletia.zsread.databinding.DialogBookDownloadBinding
import com.galletia.zsread.databinding.DialogBookSelelctBinding
import com.galletia.zsread.databinding.DialogBookWebsiteGroupBinding
import com.galletia.zsread.databinding.DialogBookWebsiteGroupManageBinding
import com.galletia.zsread.databinding.DialogLoadingAlertBinding
import com.galletia.zsread.databinding.DialogOpenCloudSyncBinding
import com.galletia.zsread.databinding.DialogPickerSelectBinding
import com.galletia.zsread.databinding.DialogQuietDirAlertBinding
import com.galletia.zsread.databinding.DialogReadTimeDayBinding
import com.galletia.zsread.databinding.DialogTtsCustomTimeBinding
import com.galletia.zsread.databinding.DialogTtsMoreSettingsBinding
import com.galletia.zsread.databinding.DialogTtsSpeedBinding
import com.galletia.zsread.databinding.DialogTtsTimerBinding
import com.galletia.zsread.databinding.EditBookNameDialogBinding
import com.galletia.zsread.databinding.ImportProgressAlertBinding
import com.galletia.zsread.databinding.VersionDailogBinding
import com.galletia.zsread.databinding.WebCoverDialogBinding
import com.galletia.zsread.modules.develop.SyncTestActivity
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.BookDownloadDialog
import com.galletia.zsread.modules.dialog.BookSelectDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.CoverDialog
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import com.galletia.zsread.modules.dialog.LoadingDialog
import com.galletia.zsread.modules.dialog.OpenCloudSyncDialog
import com.galletia.zsread.modules.dialog.PickerSelectDialog
import com.galletia.zsread.modules.dialog.QuietDirDialog
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.dialog.VersionDialog
import com.galletia.zsread.modules.dialog.WebCoverDialog
import com.galletia.zsread.modules.calendar.helper.HeatCellInfo
import com.galletia.zsread.modules.imports.FileUnzipActivity
import com.galletia.zsread.modules.imports.UrlImportActivity
import com.galletia.zsread.modules.setting.AboutUsActivity
import com.galletia.zsread.modules.setting.DevSettingActivity
import com.galletia.zsread.modules.setting.LogInfoActivity
import com.galletia.zsread.modules.setting.OpenSourceLicensesActivity
import com.galletia.zsread.modules.setting.ThemeActivity
import com.galletia.zsread.modules.setting.TranslatePackageActivity
import com.galletia.zsread.modules.tts.TtsCustomTimeDialog
import com.galletia.zsread.modules.tts.TtsMoreSettingsDialog
import com.galletia.zsread.modules.tts.TtsSpeedDialog
import com.galletia.zsread.modules.tts.TtsTimerDialog

/**
 * The owner is held as Any, so the pairing of owner and kind is checked only when invoke casts; a
 * mismatch throws ClassCastException then, not at construction.
 */
class ViewSupplier(
    entity: Any,
    flag: Int,
) : () -> Any {

    val owner = entity
    /**
     * Values 0 to 28 each have their own branch in invoke; any other value, negative ones
     * included, falls to the else branch.
     */
    val kind = flag

    /**
     * Nothing is cached here: each call reruns the chosen branch, so the inflate and Rect branches
     * return a distinct object every time.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Activity branches like this one pass the cast owner to a static helper on that
            // activity class and return whatever it builds.
            val helper = owner as ReadContentActivity
            ReadContentActivity.createBinding(helper)
        }

        1 -> {
            val cellInfo = owner as HeatCellInfo
            // Same arithmetic as HeatCellInfo.centerRect: for bounds (0, 0, 100, 50), w = 20 and h
            // = 10 around centre (50, 25), giving (30, 15, 70, 35), two fifths of each side.
            // Integer division truncates, so a side shorter than 5 gives zero extent on that axis.
            val w = cellInfo.bounds.width() / 5
            val h = cellInfo.bounds.height() / 5
            Rect(
                cellInfo.bounds.centerX() - w,
                cellInfo.bounds.centerY() - h,
                cellInfo.bounds.centerX() + w,
                cellInfo.bounds.centerY() + h,
            )
        }

        2 -> {
            val helper = owner as SyncTestActivity
            SyncTestActivity.createBinding(helper)
        }

        3 -> {
            val dialog = owner as BookDownloadDialog
            // Dialog branches read layoutInflater from the cast dialog when invoke runs and
            // inflate the matching generated binding with it, leaving the root unattached to any
            // parent.
            DialogBookDownloadBinding.inflate(dialog.layoutInflater)
        }

        4 -> {
            val dialog = owner as BookSelectDialog
            DialogBookSelelctBinding.inflate(dialog.layoutInflater)
        }

        5 -> {
            val dialog = owner as CoverDialog
            CustomCoverDialogBinding.inflate(dialog.layoutInflater)
        }

        6 -> {
            val dialog = owner as ReadTimeDialog
            DialogReadTimeDayBinding.inflate(dialog.layoutInflater)
        }

        7 -> {
            val dialog = owner as EditBookNameDialog
            EditBookNameDialogBinding.inflate(dialog.layoutInflater)
        }

        8 -> {
            val dialog = owner as ImportProgressDialog
            ImportProgressAlertBinding.inflate(dialog.layoutInflater)
        }

        9 -> {
            val dialog = owner as LoadingDialog
            DialogLoadingAlertBinding.inflate(dialog.layoutInflater)
        }

        10 -> {
            val dialog = owner as PickerSelectDialog
            DialogPickerSelectBinding.inflate(dialog.layoutInflater)
        }

        11 -> {
            val dialog = owner as AlertDialog
            AlertDialogBinding.inflate(dialog.layoutInflater)
        }

        12 -> {
            val dialog = owner as OpenCloudSyncDialog
            DialogOpenCloudSyncBinding.inflate(dialog.layoutInflater)
        }

        13 -> {
            val dialog = owner as QuietDirDialog
            DialogQuietDirAlertBinding.inflate(dialog.layoutInflater)
        }

        14 -> {
            val dialog = owner as VersionDialog
            VersionDailogBinding.inflate(dialog.layoutInflater)
        }

        15 -> {
            val dialog = owner as WebCoverDialog
            WebCoverDialogBinding.inflate(dialog.layoutInflater)
        }

        16 -> {
            val dialog = owner as BookWebsiteGroupDialog
            DialogBookWebsiteGroupBinding.inflate(dialog.layoutInflater)
        }

        17 -> {
            val dialog = owner as BookWebsiteGroupManageDialog
            DialogBookWebsiteGroupManageBinding.inflate(dialog.layoutInflater)
        }

        18 -> {
            // Kinds 19, 21, 24 and 25 call inflateBinding while 18, 20, 22 and 23 call
            // createBinding, so a new kind must use whichever helper its activity class declares.
            val helper = owner as FileUnzipActivity
            FileUnzipActivity.createBinding(helper)
        }

        19 -> {
            val helper = owner as UrlImportActivity
            UrlImportActivity.inflateBinding(helper)
        }

        20 -> {
            val helper = owner as AboutUsActivity
            AboutUsActivity.createBinding(helper)
        }

        21 -> {
            val helper = owner as DevSettingActivity
            DevSettingActivity.inflateBinding(helper)
        }

        22 -> {
            val helper = owner as LogInfoActivity
            LogInfoActivity.createBinding(helper)
        }

        23 -> {
            val helper = owner as OpenSourceLicensesActivity
            OpenSourceLicensesActivity.createBinding(helper)
        }

        24 -> {
            val helper = owner as ThemeActivity
            ThemeActivity.inflateBinding(helper)
        }

        25 -> {
            val helper = owner as TranslatePackageActivity
            TranslatePackageActivity.inflateBinding(helper)
        }

        // Kinds 26 to 28 and the else branch cover the four Tts dialogs.
        26 -> {
            val dialog = owner as TtsCustomTimeDialog
            DialogTtsCustomTimeBinding.inflate(dialog.layoutInflater)
        }

        27 -> {
            val dialog = owner as TtsMoreSettingsDialog
            DialogTtsMoreSettingsBinding.inflate(dialog.layoutInflater)
        }

        28 -> {
            val dialog = owner as TtsSpeedDialog
            DialogTtsSpeedBinding.inflate(dialog.layoutInflater)
        }

        else -> {
            // Fallback for every kind outside 0 to 28: it works only when the owner really is a
            // TtsTimerDialog, otherwise the cast throws ClassCastException.
            val dialog = owner as TtsTimerDialog
            DialogTtsTimerBinding.inflate(dialog.layoutInflater)
        }

    }

}
