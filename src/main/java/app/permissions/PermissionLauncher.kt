package app.permissions

import android.app.Activity

/**
 * Asks for permissions on behalf of a screen. TedPermission shows the system dialog from its own
 * activity, so the screen only starts the request.
 */
class PermissionLauncher private constructor() {

    fun request(permissions: Array<String>): PermissionRequests {
        return PermissionRequests.create().withPermissions(*permissions)
    }

    companion object {
        fun with(activity: Activity?) = PermissionLauncher()
    }
}
