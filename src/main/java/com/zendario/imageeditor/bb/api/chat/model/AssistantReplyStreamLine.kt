/*
 * Gson maps a JSON object with threadId, timestamp and message keys onto these three String
 * fields.
 */
package com.zendario.imageeditor.bb.api.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssistantReplyStreamLine(
    @SerializedName("threadId")
    val threadId: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("message")
    val message: String
)
