/*
 * Passes the Firebase Analytics app instance id to Adapty under "firebase_app_instance_id". A null
 * id is logged and not sent, and a failed Adapty call is logged through
 * SubscriptionModule.logError.
 */
package subscription

import android.util.Log
import com.adapty.Adapty
import com.adapty.errors.AdaptyError

internal object FirebaseAppInstanceCallback : (String?) -> Unit {
    override fun invoke(appInstanceId: String?) {
        if (appInstanceId == null) {
            Log.e("QW_Subscription", "firebaseAnalyticsIntegration: appInstanceId is null")
            return
        }
        Adapty.setIntegrationIdentifier("firebase_app_instance_id", appInstanceId) { error ->
            logIntegrationError(error)
        }
    }

    private fun logIntegrationError(error: AdaptyError?) {
        SubscriptionModule.ModuleApi.logError("firebaseAnalyticsIntegration", error)
    }
}
