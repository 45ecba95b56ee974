package org.greenrobot.cosplay.model

/**
 * The body of api/run. The default flavour fills the first set of fields and the purple flavour the
 * second; Gson leaves the unset (null) ones out.
 */
data class RunBody(
    val packageName: String? = null,
    val template_url: String? = null,
    val media_type: String? = null,
    val input_id: String? = null,
    val template_id: String? = null,
    val use_original_quality: Boolean? = null,
    val token: String? = null,
    val function_name: String? = null,
    val target_id: String? = null,
    val input_type: String? = null,
    val is_tts: Boolean? = null,
    val fcm_token: String? = null,
    val package_name: String? = null,
)
