package ads

/**
 * How many interstitials have been displayed since the app started.
 */
object InterstitialCounter {
    private var displayCount = 0

    fun getDisplayCount(): Int = displayCount

    internal fun onDisplayed() {
        displayCount++
    }
}
