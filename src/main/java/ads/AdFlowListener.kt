package ads

/**
 * A screen whose flow waits for its interstitial: told once the ad has loaded or failed, so the
 * flow may finish.
 */
interface AdFlowListener {
    fun onFinishAllowed()
}
