package request

import com.google.gson.annotations.SerializedName

/**
 * Body of a chat request: the prompt, the assistant thread to continue (null starts a new one) and
 * whether to start over in a new thread anyway.
 */
data class ChatRequest(
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("threadId")
    val threadId: String?,
    @SerializedName("newThread")
    val newThread: Boolean
)
