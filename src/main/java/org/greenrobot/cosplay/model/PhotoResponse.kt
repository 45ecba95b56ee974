package org.greenrobot.cosplay.model

/**
 * One face-swap template of the paged photo list: the full photo and its grid thumbnail.
 */
data class PhotoResponse(
    val photo_url: String,
    val photo_thumb_url: String,
)
