/*
 * Media kind the picker targets, with a display string resource and the runtime storage
 * permissions needed to read that media. The permissions depend on the device SDK level. It goes
 * through a Parcel as its constant name and is rebuilt with valueOf.
 */
package org.greenrobot.imagepicker.builder.type

import android.Manifest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.zendario.imageeditor.bb.R.string as ImagePickerIds

/**
 * resId is a string resource id for the kind's label, resolved by the caller with getString.
 */
enum class MediaType(val resId: Int) : Parcelable {
    IMAGE(ImagePickerIds.mn_ip_image),
    VIDEO(ImagePickerIds.mn_ip_video),
    IMAGE_AND_VIDEO(ImagePickerIds.mn_ip_image_video);

    /**
     * The SDK level is checked from newest to oldest. On API 33 and up, each kind gets its own
     * media permission, so IMAGE_AND_VIDEO returns two entries. On API 29 to 32, every kind
     * returns the single read-storage permission. Below 29, every kind returns the write-storage
     * permission.
     */
    fun permissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (this) {
                IMAGE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
                IMAGE_AND_VIDEO -> arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MediaType> {
        override fun createFromParcel(source: Parcel): MediaType {
            val name = source.readString()
            // A null string fails at !!, and an unknown name fails inside valueOf.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<MediaType?> {
            return arrayOfNulls(size)
        }
    }
}
