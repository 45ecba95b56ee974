/*
 * Gson body for the run call: each property maps to a snake_case JSON key, and styleId defaults to
 * null, which default Gson leaves out.
 */
package org.greenrobot.sellelix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RunRequest(
    @SerializedName("app") val app: String,
    @SerializedName("input_id") val inputId: String,
    @SerializedName("registration_token") val registrationToken: String,
    @SerializedName("notification_sender") val notificationSender: String,
    @SerializedName("style_id") val styleId: String? = null
)
