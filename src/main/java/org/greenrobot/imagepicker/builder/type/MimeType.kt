/*
 * Image formats the picker can filter on, each paired with its standard MIME string. They are
 * parcelled by constant name, not by MIME string, so createFromParcel matches on the Kotlin
 * constant name.
 */
package org.greenrobot.imagepicker.builder.type

import android.os.Parcel
import android.os.Parcelable

enum class MimeType(val mimeType: String) : Parcelable {
    GIF("image/gif"),
    PNG("image/png"),
    JPEG("image/jpeg"),
    BMP("image/bmp"),
    WEBP("image/webp");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MimeType> {
        override fun createFromParcel(source: Parcel): MimeType {
            val name = source.readString()
            // For example, a parcel holding "PNG" returns PNG, whose mimeType is "image/png".
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<MimeType?> {
            return arrayOfNulls(size)
        }
    }
}
