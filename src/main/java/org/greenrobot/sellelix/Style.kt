/*
 * Gson model for one entry of the styles list, in which the JSON key id maps to styleId.
 */
package org.greenrobot.sellelix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Style(
    @SerializedName("id") val styleId: String,
    @SerializedName("url") val url: String,
    @SerializedName("thumbnail") val thumbnail: String
)
