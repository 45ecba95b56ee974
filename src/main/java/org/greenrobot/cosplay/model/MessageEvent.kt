package org.greenrobot.cosplay.model

/**
 * A face-swap result from push: "success" with the zip's download URL, or another result.
 */
data class MessageEvent(
    val result: String?,
    val downloadUrl: String?,
)
