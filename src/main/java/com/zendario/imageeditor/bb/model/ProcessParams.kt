/*
 * Carries a processing request (its ProcessType plus an optional prompt, image path, ready result
 * URL and edit mask path) between Android components by writing it to a Parcel and rebuilding it
 * in CREATOR.
 */
package com.zendario.imageeditor.bb.model

import android.os.Parcel
import android.os.Parcelable
import processing.ProcessType

data class ProcessParams(
    val processType: ProcessType,
    val prompt: String? = null,
    val imgPath: String? = null,
    val readyResultUrl: String? = null,
    val editMaskPath: String? = null
) : Parcelable {

    /**
     * Fields are written in a fixed order, with the enum as its name, and createFromParcel reads
     * them back in that same order, so both sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(processType.name)
        out.writeString(prompt)
        out.writeString(imgPath)
        out.writeString(readyResultUrl)
        out.writeString(editMaskPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProcessParams> {
        override fun createFromParcel(parcel: Parcel): ProcessParams {
            // The type name must be present and match a ProcessType constant, or the non-null
            // assertion or valueOf throws.
            return ProcessParams(
                processType = ProcessType.valueOf(parcel.readString()!!),
                prompt = parcel.readString(),
                imgPath = parcel.readString(),
                readyResultUrl = parcel.readString(),
                editMaskPath = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProcessParams?> {
            return arrayOfNulls(size)
        }
    }
}
