/*
 * Turns an incoming push message's data map into a RunResult and publishes it on ResultBus when it
 * belongs to the cartoonizer app.
 */
package app.sellelix

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.fcmcommon.FcmCommon

internal class MessageReceiver : FcmCommon.MessageHandler {
    override fun onMessageReceived(msg: RemoteMessage) {
       try {
           // A missing required key makes !! throw, which the catch logs, so the whole message is
           // dropped; download_url and message may be absent.
           val runResult = RunResult(
               app = msg.data["app"]!!,
               result = msg.data["result"]!!,
               outputId =msg.data["output_id"]!!,
               downloadUrl =msg.data["download_url"],
               message =msg.data["message"],
               notificationSender =msg.data["notification_sender"]!!,
               inputId =msg.data["input_id"]!!
           )
           // Messages for any other app are ignored.
           if (runResult.app == "cartoonizer") {
               Log.d("SELLELIX_TAG", "Message: $runResult")
               ResultBus.publish(runResult)
           }
       } catch (e: Exception) {
           Log.e("SELLELIX_TAG", "Error processing firebase message", e)
       }
    }
}
