package ads

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Google UMP consent for the ad networks: updates the consent information, shows the consent form
 * where it is required, and hands the result to the ad library ([AdInitializer]'s consent
 * consumer).
 */
object ConsentManager {
    private val formShown = MutableLiveData<Boolean>()

    /**
     * True while the consent form is on screen, false once it is dismissed.
     */
    fun consentFormShown(): LiveData<Boolean> = formShown

    /**
     * [callback] is told whether consent information could be gathered.
     */
    fun requestConsent(activity: Activity, callback: (Boolean) -> Unit) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    formShown.value = true
                }
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formShown.value == true) formShown.value = false
                    AdInitializer.getInstance()?.consentInformationConsumer?.accept(consentInformation)
                    callback(formError == null)
                }
            },
            { callback(false) }
        )
    }
}
