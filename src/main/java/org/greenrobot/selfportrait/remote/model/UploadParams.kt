/*
 * Gson model that pairs an upload "url" with the "input_id" it belongs to. @Keep preserves it for
 * reflection.
 */
package org.greenrobot.selfportrait.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadParams(
    @SerializedName("url")
    val url: String,
    @SerializedName("input_id")
    val inputId: String
)
