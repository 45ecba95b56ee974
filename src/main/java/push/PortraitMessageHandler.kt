package push

import android.util.Log
import bus.RunResult
import bus.RunResultBus
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.fcmcommon.FcmCommon

/**
 * The portrait maker's push handler: turns the data messages of the "portraitstylizer" app into a
 * [RunResult] on [RunResultBus].
 */
class PortraitMessageHandler : FcmCommon.MessageHandler {
    override fun onMessageReceived(msg: RemoteMessage) {
        if (msg.data["app"] == "portraitstylizer") {
            val result = RunResult(
                msg.data["app"],
                msg.data["input_id"],
                msg.data["result"],
                msg.data["download_url"],
                msg.data["message"]
            )
            Log.d("PORTRAIT_TAG", "Message: $result")
            RunResultBus.post(result)
        }
    }
}
