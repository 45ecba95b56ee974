/*
 * Gson serializes this request into a JSON object with the keys prompt, n and size.
 */
package com.zendario.imageeditor.bb.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenerationsRequest(
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("n")
    val n: Int,
    @SerializedName("size")
    val size: String
)
