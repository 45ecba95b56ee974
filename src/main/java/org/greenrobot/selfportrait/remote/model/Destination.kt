/*
 * Gson model that maps the JSON keys "id" and "url" to imgId and imageUrl. @Keep preserves it for
 * reflection.
 */
package org.greenrobot.selfportrait.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Destination(
    @SerializedName("id")
    val imgId: String,
    @SerializedName("url")
    val imageUrl: String
)
