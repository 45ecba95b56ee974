/*
 * A ReadyPrompt decoded by Gson that also carries resultUrl, read from the result key, while
 * thumbUrl comes from thumb.
 */
package com.zendario.imageeditor.bb.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.prompts.model.ReadyPrompt

@Keep
data class GenPrompt(
    @SerializedName("prompt")
    override val prompt: String,
    @SerializedName("thumb")
    override val thumbUrl: String,
    @SerializedName("result")
    val resultUrl: String
) : ReadyPrompt
