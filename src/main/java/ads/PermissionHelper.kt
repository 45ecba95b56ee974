/*
 * Wraps TedPermission so callers ask for runtime permissions with a callback, and sends one
 * Firebase Analytics event per permission. requestPermissions is the core path. It logs which
 * requested permissions are denied, runs the request, logs granted and denied events on the
 * result, and then calls the PermissionListener. The simpler overloads narrow this to one callback
 * that runs only on grant. requestIfNotGranted and requestMediaPermissions also run the callback
 * when Android 14 partial photo access is held.
 */
package ads

import android.Manifest
import android.os.Build
import com.gun0912.tedpermission.PermissionListener as TedPermissionListener
import com.gun0912.tedpermission.TedPermissionUtil
import com.gun0912.tedpermission.normal.TedPermission
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * A helper that provides a clean easy interface to the permission library.
 * On Android 14 it skips the request when partial media access is granted. It also provides media permissions to
 * use instead of the usual storage permissions.
 * Sends analytics signal when a permission is a) Requested, b) Granted, c) Denied
 */
object PermissionHelper {

    @JvmStatic
    fun requestMediaPermissions(cb: () -> Unit) {
        requestIfNotGranted(getMediaPermissions(), cb)
    }

    @JvmStatic
    fun requestPermissions(
        permissions: List<String>,
        showRationale: Boolean,
        rationaleResId: Int,
        listener: PermissionListener
    ) {
        // Events cover only this denied subset, so permissions already granted before the request
        // produce no requested or granted events.
        val denied = findDeniedPermissions(permissions)
        logPermissions("permission_requested", denied)

        val request = TedPermission.create().setPermissionListener(object : TedPermissionListener {
            override fun onPermissionGranted() {
                logPermissions("permission_granted", denied)
                listener.onGranted()
            }

            // The permissions still denied are logged as denied, and the rest of the earlier
            // denied set is logged as granted by subtraction. For example, with [A, B] denied
            // before and [B] denied now, this logs permission_denied_B and permission_granted_A.
            override fun onPermissionDenied(deniedParam: List<String>?) {
                val deniedList = deniedParam ?: emptyList()
                logPermissions("permission_denied", deniedList)
                logPermissions("permission_granted", denied - deniedList)
                listener.onDenied(deniedList)
            }
        })

        if (showRationale) {
            request.setDeniedMessage(rationaleResId)
        }
        request.setPermissions(*permissions.toTypedArray()).check()
    }

    @JvmStatic
    fun requestPermission(
        permission: String,
        rationaleResId: Int = R.string.qw_cmn_default_permission_denied_msg,
        cb: () -> Unit
    ) {
        requestPermissionList(listOf(permission), rationaleResId, cb)
    }

    @JvmStatic
    fun requestPermissionList(permissions: List<String>, rationaleResId: Int = R.string.qw_cmn_default_permission_denied_msg, cb: () -> Unit) {
        requestPermissionsSimple(permissions, true, rationaleResId, cb)
    }

    @JvmStatic
    fun requestPermissionsSimple(
        permissions: List<String>,
        showRationale: Boolean,
        rationaleResId: Int,
        cb: () -> Unit
    ) {
        requestPermissions(permissions, showRationale, rationaleResId, object : PermissionListener {
            override fun onGranted() {
                cb()
            }

            // On this path a denial never calls cb.
            override fun onDenied(deniedPermissions: List<String>) {
                // do nothing
            }
        })
    }

    /**
     * Request permissions if they are not granted yet
     */
    @JvmStatic
    fun requestIfNotGranted(permissions: List<String>, cb: () -> Unit) {
        // Partial access to selected photos counts as enough, so cb runs at once and no dialog is
        // shown.
        if (hasPartialMediaAccess()) {
            cb()
        } else {
            TedPermission.create().setPermissions(*permissions.toTypedArray()).setPermissionListener(object : TedPermissionListener {
                override fun onPermissionGranted() = cb()

                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                    // A denial still calls cb if partial selected-photos access is held once the
                    // dialog closes.
                    if (hasPartialMediaAccess()) {
                        cb()
                    }
                }
            }).check()
        }
    }

    @JvmStatic
    fun requestStoragePermission(cb: () -> Unit) {
        // Below Android 10, writing needs the storage permission. From Android 10 on, cb runs
        // without any request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissionList(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.qw_cmn_msg_write_permission, cb)
        } else {
            cb()
        }
    }

    @JvmStatic
    fun getMediaPermissions(): List<String> {
        return when {
            // The newest version is checked first. Android 14 adds the selected-photos permission
            // next to READ_MEDIA_IMAGES, Android 13 uses READ_MEDIA_IMAGES alone, and older
            // versions use READ_EXTERNAL_STORAGE.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                listOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                listOf(Manifest.permission.READ_MEDIA_IMAGES)
            else ->
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun lastSegment(permission: String): String {
        // Keeps the text after the last dot, so android.permission.CAMERA gives CAMERA, and a name
        // without dots is returned whole.
        return permission.split(".").lastOrNull() ?: permission
    }

    @JvmStatic
    fun hasPartialMediaAccess(): Boolean {
        // Always false below Android 14, and isGranted is not called there.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                TedPermissionUtil.isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
    }

    private fun logPermissions(baseEvent: String, permissions: List<String>) {
        for (permission in permissions) {
            var event = "${baseEvent}_${lastSegment(permission)}"
            // Event names are cut to 40 characters, the Firebase Analytics name limit. For
            // example, permission_granted_READ_MEDIA_VISUAL_USER_SELECTED has 50 characters and
            // keeps only its first 40.
            if (event.length > 40) {
                event = event.substring(0, 40)
            }

            Firebase.analytics.logEvent(event, null)
        }
    }

    /**
     * Finds permissions that have been denied previously.
     */
    fun findDeniedPermissions(permissions: List<String>): List<String> {
        // Delegates to TedPermissionUtil.getDeniedPermissions, and requestPermissions uses the
        // result to choose which permissions get events.
        return TedPermissionUtil.getDeniedPermissions(*permissions.toTypedArray())
    }

    /**
     * Returns true if the specified permissions have been granted
     */
    fun isAllGranted(vararg permissions: String): Boolean {
        return TedPermissionUtil.isGranted(*permissions)
    }

    interface PermissionListener {
        fun onGranted()
        fun onDenied(deniedPermissions: List<String>)
    }
}
