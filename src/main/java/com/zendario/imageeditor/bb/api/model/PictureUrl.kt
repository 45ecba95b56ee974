/*
 * Gson reads one url string for each item in GenerateResult's data list.
 */
package com.zendario.imageeditor.bb.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PictureUrl(
    @SerializedName("url")
    val url: String
)
