/*
 * Stores the chat state in one private preferences file, with a read for each key and one write
 * that changes it.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat screen's stored state: the assistant thread to continue, the count of messages sent and
 * whether the tutorial dialog has been shown.
 */
object ChatPrefs {

    private const val PREFS_NAME = "chat_prefs"
    private const val KEY_THREAD_ID = "thread_id"
    private const val KEY_USED_MESSAGES = "used_messages"
    private const val KEY_TUTORIAL_SHOWN = "tutorial_shown"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null until a thread id has been saved.
     */
    fun getThreadId(context: Context): String? = prefs(context).getString(KEY_THREAD_ID, null)

    fun saveThreadId(context: Context, threadId: String) {
        prefs(context).edit().putString(KEY_THREAD_ID, threadId).apply()
    }

    fun getUsedMessages(context: Context): Int = prefs(context).getInt(KEY_USED_MESSAGES, 0)

    /**
     * Reads the stored count and writes it plus one: a stored 4 becomes 5, and a missing value
     * becomes 1.
     */
    fun incrementUsedMessages(context: Context) {
        prefs(context).edit().putInt(KEY_USED_MESSAGES, getUsedMessages(context) + 1).apply()
    }

    /**
     * False until setTutorialShown is called; nothing here sets it back.
     */
    fun isTutorialShown(context: Context): Boolean = prefs(context).getBoolean(KEY_TUTORIAL_SHOWN, false)

    fun setTutorialShown(context: Context) {
        prefs(context).edit().putBoolean(KEY_TUTORIAL_SHOWN, true).apply()
    }
}
