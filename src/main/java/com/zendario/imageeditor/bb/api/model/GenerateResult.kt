/*
 * Gson decodes created as an Int and data as an optional list of PictureUrl objects.
 */
package com.zendario.imageeditor.bb.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenerateResult(
    @SerializedName("created")
    val created: Int,
    @SerializedName("data")
    val data: List<PictureUrl>? = null
)
