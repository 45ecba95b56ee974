package org.greenrobot.cosplay.model

/**
 * The upload slot: the id the run names the photo by and the URL the photo is PUT to.
 */
data class PreUploadResponse(
    val input_id: String,
    val url: String,
)
