/*
 * Picks face-swap results out of incoming push messages and posts them as a sticky EventBus event,
 * so a screen that subscribes later still receives the latest one.
 */
package app.cosplay

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.cosplay.model.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.fcmcommon.FcmCommon

class FirebaseMessageHandler : FcmCommon.MessageHandler {

    override fun onMessageReceived(msg: RemoteMessage) {
        try {
            // Messages for any other app are ignored, and a missing result or download_url key
            // reaches MessageEvent as null.
            if (msg.data["app"] == "faceswap") {
                val message = MessageEvent(
                    msg.data["result"],
                    msg.data["download_url"]
                )
                Log.d("QW_Cosplay_TAG", "Message: $message")
                EventBus.getDefault().postSticky(message)
            }
        } catch (e: Exception) {
            Log.e("QW_Cosplay_TAG", "Error processing firebase message", e)
        }
    }
}
