package common

import com.blankj.utilcode.util.ScreenUtils

/**
 * The tallest a dialog's list may grow: half the screen, so the dialog's header and buttons stay
 * in view.
 */
fun maxDialogHeight(): Int = ScreenUtils.getScreenHeight() / 2
