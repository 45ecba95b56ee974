package app.permissions

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

/**
 * One permission request through TedPermission: it asks only for what is not granted yet and
 * reports whether everything asked for was granted.
 */
class PermissionRequests private constructor() {

    private var permissions: Array<out String> = emptyArray()

    fun withPermissions(vararg permissions: String) = apply { this.permissions = permissions }

    fun observe() = this

    fun subscribe(onResult: (granted: Boolean) -> Unit) {
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    onResult(true)
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    onResult(false)
                }
            })
            .setPermissions(*permissions)
            .check()
    }

    companion object {
        fun create() = PermissionRequests()
    }
}
