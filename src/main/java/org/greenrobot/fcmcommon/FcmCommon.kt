package org.greenrobot.fcmcommon

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's push entry: keeps this device's FCM token and hands every data message that
 * [FcmCommonService] receives to each registered handler. Feature modules register their handler
 * where they start.
 */
object FcmCommon {

    private const val PREFS = "fcm_common"
    private const val KEY_TOKEN = "token"

    private val handlers = CopyOnWriteArrayList<MessageHandler>()

    /** Receives every FCM data message; each handler picks the messages of its own app. */
    interface MessageHandler {
        fun onMessageReceived(msg: RemoteMessage)
    }

    fun registerHandler(handler: MessageHandler) {
        if (handler !in handlers) handlers.add(handler)
    }

    /** The FCM token, or null until Firebase has handed one to [FcmCommonService]. */
    fun getToken(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null)

    internal fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }

    /**
     * FCM delivers off the main thread; handlers get the message on the main thread (the cartoon's
     * bus calls setValue).
     */
    internal fun dispatch(msg: RemoteMessage) {
        Handler(Looper.getMainLooper()).post { handlers.forEach { it.onMessageReceived(msg) } }
    }
}
