/*
 * Wraps the chat-history DAO from the shared AppDatabase so callers can query by language and
 * insert rows. Calls run synchronously, since that database allows main-thread queries.
 */
package com.zendario.imageeditor.app.room

import android.app.Application

class ChatHistoryRepository(application: Application) {
    private val dao: ChatHistoryEntity.ChatHistoryDao =
        AppDatabase.getDatabase(application).chatHistoryDao()

    fun getHistoryByLanguage(language: String): List<ChatHistoryEntity> =
        dao.findByLanguage(language)

    fun insertEntry(historyEntity: ChatHistoryEntity): Long =
        dao.insert(historyEntity)

    companion object {
        @Volatile
        private var instance: ChatHistoryRepository? = null

        // @Synchronized makes the null check and the creation one step, so concurrent first calls
        // build a single repository. Later application arguments are ignored.
        @Synchronized
        fun getInstance(application: Application): ChatHistoryRepository {
            if (instance == null) {
                instance = ChatHistoryRepository(application)
            }
            return instance!!
        }
    }
}
