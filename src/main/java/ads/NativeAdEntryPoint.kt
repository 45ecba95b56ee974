package ads

import android.app.Activity
import android.widget.LinearLayout

/**
 * A native ad placement handed to a feature module: shows the ad in the container it is given.
 */
abstract class NativeAdEntryPoint {
    abstract fun show(activity: Activity, linearLayout: LinearLayout, nativeAdStyle: NativeAdStyle?)
}
