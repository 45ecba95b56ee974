package adjust

import com.adjust.sdk.AdjustAttribution

/**
 * Adjust state other modules hook into before Adjust starts: the device id and the attribution,
 * each handed to the registered callbacks once Adjust has them.
 */
class AdjustModule private constructor() {
    private var configured = false
    private val deviceIdCallbacks = mutableListOf<(String) -> Unit>()
    private val attributionCallbacks = mutableListOf<(AdjustAttribution) -> Unit>()

    fun isConfigured(): Boolean = configured

    fun onDeviceId(callback: (String) -> Unit) {
        deviceIdCallbacks.add(callback)
    }

    fun onAttribution(callback: (AdjustAttribution) -> Unit) {
        attributionCallbacks.add(callback)
    }

    internal fun markConfigured() {
        configured = true
    }

    internal fun deliverDeviceId(deviceId: String) {
        deviceIdCallbacks.forEach { it(deviceId) }
    }

    internal fun deliverAttribution(attribution: AdjustAttribution) {
        attributionCallbacks.forEach { it(attribution) }
    }

    companion object {
        val instance = AdjustModule()
    }
}
