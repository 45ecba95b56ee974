package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which can't be had here.
 * The device is outside the regions that need consent unless a test places it inside ({@link
 * #setConsentRegion}); there the consent form is a plain dialog with "Consent" and "Do not consent".
 */
public class UserMessagingPlatform {
    private static boolean consentRegion;
    private static StandInConsentInformation information;

    /** Whether the device counts as being in a region that needs consent (only tests set it). */
    public static void setConsentRegion(boolean inRegion) {
        consentRegion = inRegion;
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new StandInConsentInformation();
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        StandInConsentInformation info = (StandInConsentInformation) getConsentInformation(activity);
        if (info.status != ConsentInformation.ConsentStatus.REQUIRED) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("May partners use your data to show you personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Consent", (d, w) -> info.answer(true, listener))
                .setNegativeButton("Do not consent", (d, w) -> info.answer(false, listener))
                .show();
    }

    private static class StandInConsentInformation implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;
        boolean consented;

        void answer(boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
            consented = consent;
            status = ConsentStatus.OBTAINED;
            listener.onConsentFormDismissed(null);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The activity and params are ignored and onFailure is never called: the status comes
            // only from the consentRegion flag, whereas UMP asks its server using these
            // parameters.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!consentRegion) status = ConsentStatus.NOT_REQUIRED;
                else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            // Declining the dialog keeps ads blocked here, whereas UMP's canRequestAds is true for
            // any OBTAINED status, whatever the user chose.
            return status == ConsentStatus.NOT_REQUIRED || (status == ConsentStatus.OBTAINED && consented);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return consentRegion;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
            consented = false;
        }
    }
}
