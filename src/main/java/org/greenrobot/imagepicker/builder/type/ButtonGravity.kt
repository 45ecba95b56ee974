/*
 * Two-value placement choice that can travel in a Parcel; it is written as its constant name and
 * read back with valueOf, so renaming a constant breaks any parcel written under the old name.
 */
package org.greenrobot.imagepicker.builder.type

import android.os.Parcel
import android.os.Parcelable

enum class ButtonGravity : Parcelable {
    TOP, BOTTOM;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ButtonGravity> {
        override fun createFromParcel(source: Parcel): ButtonGravity {
            val name = source.readString()
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // !! throws on a null string.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<ButtonGravity?> {
            return arrayOfNulls(size)
        }
    }
}
