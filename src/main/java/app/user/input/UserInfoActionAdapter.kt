/*
 * Routes an event to one of the UserInfoActivity actions by index, casting the event to the String
 * or Boolean that action takes. Any other index uploads the avatar directly from a String event.
 */
package app.user.input

import com.galletia.zsread.modules.user.UserInfoActivity

/** Forwards an event to one of the [UserInfoActivity] handlers, chosen by [index]. */
class UserInfoActionAdapter(
    val activity: UserInfoActivity,
    val index: Int
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = when (index) {
        0 -> UserInfoActivity.invokeRequestAvatarUpload(activity, event as String)
        1 -> UserInfoActivity.invokeRefreshAfterNicknameSave(activity, event as Boolean)
        2 -> UserInfoActivity.invokeOnAvatarUploaded(activity, event as Boolean)
        3 -> UserInfoActivity.invokeOnUserMarkUpdated(activity, event as Boolean)
        4 -> UserInfoActivity.invokeSaveNickname(activity, event as String)
        5 -> UserInfoActivity.invokeSaveUserMark(activity, event as String)
        else -> {
            // Any index outside 0 to 5 ends here and calls the activity's own method instead of a
            // static helper.
            activity.uploadUserAvatar(event as String)
        }
    }
}
