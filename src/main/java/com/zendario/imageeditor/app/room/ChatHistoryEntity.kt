package com.zendario.imageeditor.app.room

import com.google.gson.annotations.SerializedName

data class ChatHistoryEntity(
    val message: String,
    val isUser: Boolean,
    val language: String,
    val time: Long
) {

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it; Gson
     * uses the key "id".
     */
    @SerializedName("id")
    var entityId: Long = 0

    interface ChatHistoryDao {
        fun findByLanguage(lang: String): List<ChatHistoryEntity>

        fun insert(history: ChatHistoryEntity): Long
    }
}
