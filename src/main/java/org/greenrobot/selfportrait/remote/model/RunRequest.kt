/*
 * Gson body of a run request. app, inputId, registrationToken and notificationSender are required.
 * Every other field defaults to null and, with Gson's default settings, is left out of the JSON.
 * The src_1 and src_2 keys map to maleSrc and femaleSrc.
 */
package org.greenrobot.selfportrait.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * styleId is typed Any, so Gson serializes whatever runtime value is passed.
 */
@Keep
data class RunRequest(
    @SerializedName("app")
    val app: String,
    @SerializedName("input_id")
    val inputId: String,
    @SerializedName("registration_token")
    val registrationToken: String,
    @SerializedName("notification_sender")
    val notificationSender: String,
    @SerializedName("cmd")
    val cmd: String? = null,
    @SerializedName("src")
    val src: String? = null,
    @SerializedName("src_1")
    val maleSrc: String? = null,
    @SerializedName("src_2")
    val femaleSrc: String? = null,
    @SerializedName("img_id")
    val imgId: String? = null,
    @SerializedName("dest")
    val dest: String? = null,
    @SerializedName("cat")
    val cat: String? = null,
    @SerializedName("style_id")
    val styleId: Any? = null,
    @SerializedName("dest_type")
    val destType: String? = null
)
