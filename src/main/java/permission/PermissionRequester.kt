package permission

import androidx.fragment.app.FragmentActivity

/**
 * The permission requester a screen hands to its Rx helpers (IRxOption.getRxPermission).
 */
class PermissionRequester(val activity: FragmentActivity)
