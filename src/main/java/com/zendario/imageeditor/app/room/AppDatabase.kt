package com.zendario.imageeditor.app.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChatHistoryEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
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
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(context, AppDatabase::class.java, "history_database")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
        return instance
    }
}
}
