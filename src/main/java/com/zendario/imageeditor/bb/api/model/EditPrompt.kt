/*
 * Gson builds this ReadyPrompt from JSON, reading thumbUrl from the key thumb, not the property
 * name.
 */
package com.zendario.imageeditor.bb.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.prompts.model.ReadyPrompt

@Keep
data class EditPrompt(
    @SerializedName("prompt")
    override val prompt: String,
    @SerializedName("thumb")
    override val thumbUrl: String
) : ReadyPrompt
