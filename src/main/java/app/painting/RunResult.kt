/*
 * Holds one run's outcome; the SerializedName keys match the data-map keys FcmMessageHandler
 * reads.
 */
package app.painting

import com.google.gson.annotations.SerializedName

/**
 * downloadUrl and message are nullable because messages without them are still accepted.
 */
data class RunResult(
    @SerializedName("app") val app: String,
    @SerializedName("result") val result: String,
    @SerializedName("output_id") val outputId: String,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("notification_sender") val notificationSender: String,
    @SerializedName("input_id") val inputId: String
)
