package exitdialog

import ads.BaseAdManager

/**
 * Holds the ad manager whose native ad the exit dialog shows; the app configures it once at start.
 */
object ExitDialogModule {

    var nativeAdLoader: BaseAdManager? = null
        private set

    fun configure(nativeAdLoader: BaseAdManager) {
        this.nativeAdLoader = nativeAdLoader
    }
}
