package startup

import android.app.Activity
import ads.AppAdsHelper
import com.zendario.imageeditor.bb.MyApplication
import org.greenrobot.qwerty.admost.ConsentPreferences
import org.greenrobot.qwerty.admost.OnResumeAd
import org.greenrobot.qwerty.common.OnResumeAdsHelper

/**
 * The main screen's start-up steps: the consent check, then the start interstitial; and the ad
 * shown each time the app comes back to the foreground.
 */
object StartupFlow {

    fun run(activity: Activity) {
        // The interstitial is requested only from the consent callback, after the consent check
        // runs.
        ConsentPreferences.checkConsent(activity) {
            AppAdsHelper.showInterstitial(activity)
        }
        OnResumeAd("admost_onresume_enabled", "admost_appopen_id")
            .onRevenue { MyApplication.trackAdRevenue(it) }
            .attach(activity)
            .let(OnResumeAdsHelper::setAd)
    }
}
