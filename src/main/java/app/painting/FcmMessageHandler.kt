/*
 * Builds a RunResult from a push message's data map and passes it to ResultBus only when its app
 * field equals "artMe"; all other apps' messages are dropped.
 */
package app.painting

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.fcmcommon.FcmCommon

class FcmMessageHandler : FcmCommon.MessageHandler {
    override fun onMessageReceived(msg: RemoteMessage) {
        try {
            // If any required key is missing, its !! throws and the catch below logs the error and
            // drops the message; download_url and message may be absent and stay null.
            val runResult = RunResult(
                app = msg.data["app"]!!,
                result = msg.data["result"]!!,
                outputId = msg.data["output_id"]!!,
                downloadUrl = msg.data["download_url"],
                message = msg.data["message"],
                notificationSender = msg.data["notification_sender"]!!,
                inputId = msg.data["input_id"]!!
            )
            if (runResult.app == "artMe") {
                Log.d("PAINTING_TAG", "Message: $runResult")
                ResultBus.postResult(runResult)
            }
        } catch (e: Exception) {
            Log.e("PAINTING_TAG", "Error processing firebase message", e)
        }

    }

}
