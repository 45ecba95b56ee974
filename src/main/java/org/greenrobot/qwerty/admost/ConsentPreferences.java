package org.greenrobot.qwerty.admost;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.ResourceUtils;

/**
 * The user's answer to the AdMost consent dialog, kept in preferences, and the places the app asks
 * for it: at start when remote config requires consent and there is no answer yet, and from the
 * ad-settings menu entry.
 */
public class ConsentPreferences {
    private static final String PREFS = "qw_admost_consent";
    private static final String KEY_CONSENT = "user_consent";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveConsent(Activity activity, Boolean consent) {
        prefs(activity).edit().putBoolean(KEY_CONSENT, consent).apply();
    }

    /**
     * Null until the user has answered.
     */
    public static Boolean getConsent(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        return prefs.contains(KEY_CONSENT) ? prefs.getBoolean(KEY_CONSENT, false) : null;
    }

    public static void showConsentDialog(FragmentActivity activity, Runnable onConsentCompleted) {
        AdMostConsentDialogFragment.createInstance()
                .setCallback(onConsentCompleted)
                .show(activity.getSupportFragmentManager(), "qw_admost_consent");
    }

    /**
     * Shows the consent dialog first when remote config requires consent and the user has not
     * answered; onChecked runs after that, or at once.
     */
    public static void checkConsent(Activity activity, Runnable onChecked) {
        if (getConsent(activity) == null && ResourceUtils.getBoolean(activity, "consent_required")
                && activity instanceof FragmentActivity) {
            showConsentDialog((FragmentActivity) activity, onChecked);
        } else {
            onChecked.run();
        }
    }

    /**
     * Makes the view open the consent dialog again, so the user can change the answer.
     */
    public static void bindAdSettings(Activity activity, View view) {
        view.setOnClickListener(v -> showConsentDialog((FragmentActivity) activity, null));
    }
}
