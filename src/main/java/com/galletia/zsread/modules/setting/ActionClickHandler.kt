/*
 * Routes taps on setting rows to actions, picking behaviour by the type given at construction.
 * Type 0 treats the host as AccountSafeActivity and asks it to change phone, WeChat or QQ, or to
 * show the log-off alert. Any other type treats the host as SettingActivity and opens sub-screens
 * or runs exports. The row's id selects the action, and unmatched ids do nothing. Switch changes
 * go through onSwitchChanged: type 1 writes row 4's state to SPUser, and other types defer to
 * ActionAdapter.
 */
package com.galletia.zsread.modules.setting

import app.click.ActionAdapter
import app.theme.ActionId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.utils.ToastHelper
import navigation.ActivityNavigator

class ActionClickHandler(val activity: BaseActivity<*>, val type: Int) : ActionAdapter() {

    init {
        // Turns on the adapter's view cache once, at construction.
        setCacheViewEnable(true)
    }

    override fun onActionClick(itemAction: ActionModel) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with any other host
                // activity.
                val tempActivity = (activity as AccountSafeActivity)
                when (itemAction.id) {
                    0 -> { tempActivity.postChangePhone() }
                    ActionId.WECHAT_OPEN.type -> { tempActivity.postChangeWeChat() }
                    ActionId.QQ.type -> { tempActivity.postChangeQQ() }
                    999 -> { tempActivity.postLogoffAlert() }
                }
            }
            else -> {
                val tempActivity = (activity as SettingActivity)
                when (itemAction.id) {
                    0 -> {
                        ActivityNavigator.start(activity.activityThis,AccountSafeActivity::class.java)
                    }
                    1 -> {
                        ActivityNavigator.start(activity.activityThis,ThemeActivity::class.java)
                    }
                    2 -> {
                        ActivityNavigator.start(activity.activityThis,AboutUsActivity::class.java)
                    }
                    3 -> {
                        ActivityNavigator.start(activity.activityThis,TranslatePackageActivity::class.java)
                    }
                    4 -> {
                        // A missing state counts as on, so tapping a row whose state is null
                        // passes false. A true row becomes false and a false row becomes true.
                        val checked = itemAction.switchChecked ?: true
                        // After the model is updated, the row at the item's position in
                        // actionDescList is redrawn. indexOf matches by equality, so this model
                        // must be in that list.
                        onSwitchChanged(itemAction, !checked)
                        (activity as SettingActivity).actionAdapter.notifyItemChanged((activity as SettingActivity).actionDescList.indexOf(itemAction))
                    }
                    30 -> {
                        ActivityNavigator.start(activity.activityThis,DevSettingActivity::class.java)
                    }
                    21 -> {
                        (activity as SettingActivity).requestGotoWChat()
                    }
                    22 -> {
                        ToastHelper.showToast("敬请期待")
                    }
                    23 -> {
                        (activity as SettingActivity).exportSyncDatabases()
                    }
                }
            }
        }
    }

    override fun onSwitchChanged(model: ActionModel, checked: Boolean) {
        when (type) {
            1 -> {
                //直接在这里双向绑定
                if (model.id == 4) {
                    model.switchChecked = checked
                    SPUser.wifiKeepScreenOn = checked
                }
            }
            else -> {
                super.onSwitchChanged(model, checked)
            }
        }
    }

}
