/*
 * Single or multiple selection mode that can travel in a Parcel. It is written as its constant
 * name and restored with valueOf.
 */
package org.greenrobot.imagepicker.builder.type

import android.os.Parcel
import android.os.Parcelable

enum class SelectType : Parcelable {
    SINGLE, MULTI;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SelectType> {
        override fun createFromParcel(source: Parcel): SelectType {
            val string = source.readString()
            // Throws if the stored string is null or no longer names a constant.
            return valueOf(string!!)
        }

        override fun newArray(size: Int): Array<SelectType?> {
            return arrayOfNulls(size)
        }
    }
}
