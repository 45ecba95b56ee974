package org.greenrobot.fcmcommon

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's messaging service (declared in the manifest for com.google.firebase.MESSAGING_EVENT):
 * keeps the token and hands each data message to the handlers registered with [FcmCommon].
 */
class FcmCommonService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        FcmCommon.saveToken(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        FcmCommon.dispatch(message)
    }
}
