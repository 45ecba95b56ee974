package app.permissions

import android.Manifest
import android.os.Build
import org.greenrobot.imagepicker.builder.type.MediaType

/**
 * Full or partial (Android 14 "selected photos") access to the device's media.
 */
object MediaPermissionChecks {

    fun hasFullAccess(mediaType: MediaType): Boolean {
        return PermissionUtils.allGranted(*mediaType.permissions())
    }

    /**
     * Only the photos the user selected can be read: the picker offers to select more or to grant
     * full access.
     */
    fun hasPartialAccess(mediaType: MediaType): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            !hasFullAccess(mediaType) &&
            PermissionUtils.allGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }
}
