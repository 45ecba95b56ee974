/*
 * Defines the Room table of chat messages, each tagged with a language and a time, plus the DAO
 * that reads one language's rows and inserts a row.
 */
package com.zendario.imageeditor.app.room

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import com.google.gson.annotations.SerializedName

@Entity
data class ChatHistoryEntity(
    val message: String,
    val isUser: Boolean,
    val language: String,
    val time: Long
) {

    /**
     * Kept out of the constructor, so new objects start at 0 and Room generates the id on insert;
     * Gson uses the name "id".
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    var entityId: Long = 0

    @Dao
    interface ChatHistoryDao {
        @Query("SELECT * FROM ChatHistoryEntity WHERE language = :lang")
        fun findByLanguage(lang: String): List<ChatHistoryEntity>

        @Insert
        fun insert(history: ChatHistoryEntity): Long
    }
}
