package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Builds the interstitial step of a screen that has no ad: it never shows one, and an
 * [AdFlowListener] screen is told at once (after its creation) that it may finish.
 */
class InterstitialBuilder {
    private var activity: Activity? = null

    fun setActivity(activity: Activity): InterstitialBuilder {
        this.activity = activity
        return this
    }

    fun build(activity: Activity): BaseAdLoader.Interstitial {
        val listener = (this.activity ?: activity) as? AdFlowListener
        if (listener != null) Handler(Looper.getMainLooper()).post { listener.onFinishAllowed() }
        return BaseAdLoader.Interstitial(null)
    }
}
