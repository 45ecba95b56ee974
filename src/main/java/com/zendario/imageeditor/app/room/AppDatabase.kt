package com.zendario.imageeditor.app.room

import android.content.Context
import s7.p_2
import s7.q

abstract class AppDatabase : q() {
abstract fun chatHistoryDao(): ChatHistoryEntity.ChatHistoryDao

companion object {
/**
 * Volatile, so a thread reading without the lock sees an instance published by another thread.
 */
@Volatile
private var INSTANCE: AppDatabase? = null

    fun getDatabase(context: Context): AppDatabase {
        val instance = INSTANCE
        if (instance == null) {
            // not created yet: build and remember it
            synchronized(this) {
                val instance = p_2.a(context, AppDatabase::class.java, "history_database")
                    .e()
                    .c()
                    .d()
                INSTANCE = instance
                return instance
            }
        }
        return instance
    }
}
}
