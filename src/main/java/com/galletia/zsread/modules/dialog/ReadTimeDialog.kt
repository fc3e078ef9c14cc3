/*
 * Bottom dialog with one wheel for choosing a minute value, starting from the stored clock minute.
 * Wheel index and minute are offset by one both ways, so a stored value of 30 selects index 29,
 * and picking index 44 sets minute to 45. On OK the dialog runs onSuccess before closing, and the
 * caller reads minute and selected from it.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ReadTimeLazyHolder
import com.galletia.zsread.databinding.DialogReadTimeDayBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog

/**
 * 阅读弹窗
 */
class ReadTimeDialog : BaseBottomDialog<DialogReadTimeDayBinding>() {
    private val viewBinding: DialogReadTimeDayBinding by lazy {
        DialogReadTimeDayBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    /**
     * Turns true only after the wheel moves, so it tells the caller whether the user changed the
     * value.
     */
    var selected = false
    /**
     * Read from user config when the dialog object is created, not when it is shown.
     */
    var minute: Int = SPSaveUId.userConfig.obtClockTimeMinute().toInt()

    override val binding: DialogReadTimeDayBinding
        get() = viewBinding

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            k4_2.setDebouncedClick(btnCancel) {
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(btnOk) {
                onSuccess?.run()
                dismissAllowingStateLoss()
            }
            val minutes = ArrayList<String>()
            (ReadTimeLazyHolder.daysRange.value as List<*>).forEach {
                // Each range entry is cast to Int, so a non-Int value throws ClassCastException;
                // entries above 9 are used as is and smaller ones get a leading zero, so 5 becomes
                // "05" and 12 stays "12".
                it as Int
                minutes += if (it > 9) it.toString() else "0$it"
            }
            wvContentMinute.setData(
                minute - 1,
                minutes
            )
            wvContentMinute.setOnWheelChangedListener { i, new ->
                minute = new + 1
                selected = true
            }
        }
        setCancelable(true)
        setDialogCanceledOnTouchOutside(true)
    }

    override fun refreshSkinTheme() {
        viewBinding.apply {
            // Unselected wheel entries use the content color and the selected entry uses the title
            // color.
            wvContentMinute.setTextColor(j4_2.c(ColorResources.skin_main_content_color))
            wvContentMinute.setSelectedTextColor(j4_2.c(ColorResources.skin_main_title_color))
        }
    }
}
