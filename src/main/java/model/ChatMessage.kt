package model

/**
 * One chat bubble: a stored history entry (its database id) or a fixed tutorial line.
 */
data class ChatMessage(
    val id: Long,
    val message: String,
    val isUser: Boolean
)
