/*
 * Keeps one process-wide AdInitializer built from the ad library, callbacks and remote config
 * adapter passed at startup. initialize forwards to initializeWithDebugHandler with a null debug
 * handler. getInstance returns whatever was stored last, or null before the first call.
 */
package ads

class AdInitializer private constructor(
    val adLibrary: ads.MediationListener?,
    val admostInitListener: util.AdCallback<Any>,
    val rcAdapter: RemoteConfigAdapter,
    val consentInformationConsumer: util.AdCallback<Any>,
    val debugHandler: util.AdCallback<Any>?
) {
    companion object {
        private var instance: AdInitializer? = null

        @JvmStatic
        fun getInstance(): AdInitializer? {
            return instance
        }

        @JvmStatic
        fun initialize(
            adLibrary: ads.MediationListener?,
            admostInitListener: util.AdCallback<Any>,
            rcAdapter: RemoteConfigAdapter,
            consentInformationConsumer: util.AdCallback<Any>
        ) {
            // Same as initializeWithDebugHandler with no debugHandler.
            initializeWithDebugHandler(adLibrary, admostInitListener, rcAdapter, consentInformationConsumer)
        }

        @JvmStatic
        fun initializeWithDebugHandler(
            adLibrary: ads.MediationListener?,
            admostInitListener: util.AdCallback<Any>,
            rcAdapter: RemoteConfigAdapter,
            consentInformationConsumer: util.AdCallback<Any>,
            debugHandler: util.AdCallback<Any>? = null
        ) {
            // Once an instance with a non-null adLibrary exists, a second non-null adLibrary
            // throws, and a null one is ignored so the first instance stays. With no instance yet,
            // or one whose adLibrary is null, the new arguments replace it.
            if (getInstance()?.adLibrary != null && adLibrary != null) {
                throw IllegalStateException("Multiple ad libraries are configured. Configure only one of them in Application->onCreate")
            } else if (getInstance()?.adLibrary != null) {
                return
            }
            instance = AdInitializer(
                adLibrary,
                admostInitListener,
                rcAdapter,
                consentInformationConsumer,
                debugHandler
            )
        }
    }
}
