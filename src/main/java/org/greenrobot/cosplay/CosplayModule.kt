/*
 * Holds one process-wide module configuration and opens the module's screen. configure builds a
 * CosplayModule from the host's application, ad entry points, name resource and version and stores
 * it in the companion's instance, replacing any earlier one. theInstance and requireInstance hand
 * it back and throw IllegalStateException until configure has run, so launch needs configure
 * first. launch picks CosplayActivityPurple or CosplayActivity from the version and starts it with
 * an Intent carrying the QWCS_Module flag.
 */
package org.greenrobot.cosplay

import ads.AdEntryPoint
import ads.ConfigOverride
import ads.NativeAdEntryPoint
import ads.NativeAdStyle as NativeAdStyleConfig
import android.app.Application
import android.content.Context
import android.content.Intent
import app.cosplay.FirebaseMessageHandler
import org.greenrobot.cosplay.purple.CosplayActivityPurple
import org.greenrobot.fcmcommon.FcmCommon

class CosplayModule private constructor(
    val application: Application,
    val moduleInters: AdEntryPoint,
    val moduleNative: NativeAdEntryPoint,
    val moduleConfig: NativeAdStyleConfig?,
    val moduleNameRes: Int,
    val version: Version,
) {

    val configOverride: ConfigOverride? =  null
    var intent: Intent? = null
    var adsEnabled: Boolean = true

    /**
     * Runs on every construction, so each configure call registers a new FirebaseMessageHandler
     * with FcmCommon.
     */
    init {
        FcmCommon.registerHandler(FirebaseMessageHandler())
    }

    private fun bindConfig(configOverride: ConfigOverride?, intent: Intent): Intent {
        // A non-null isModuleShow on the argument decides; only when it is null is the module's
        // own configOverride consulted. Any result other than true, including both being null,
        // writes false.
        if ((configOverride?.isModuleShow ?: this.configOverride?.isModuleShow) == true)
            intent.putExtra("QWCS_Module", true)
        else {
            intent.putExtra("QWCS_Module", false)
        }
        return intent
    }

    enum class Version {
        DEFAULT,
        PURPLE,
    }

    companion object {
        var instance: CosplayModule? = null
        /**
         * Read and written by the processing screen to spot a result it has already handled, and
         * kept across runs for as long as the process lives.
         */
        var lastResultUrl: String = ""
        var isFromCamera: Boolean = false

        fun configure(
            app: Application,
            moduleInters: AdEntryPoint,
            moduleNative: NativeAdEntryPoint,
            moduleNameRes: Int = R.string.mn_cos_module_name,
            version: Version = Version.DEFAULT,
            moduleConfig: NativeAdStyleConfig? = null,
        ) {
            instance = CosplayModule(
                application = app,
                moduleInters = moduleInters,
                moduleNative = moduleNative,
                moduleConfig = moduleConfig,
                moduleNameRes = moduleNameRes,
                version = version,
            )
        }

        val theInstance: CosplayModule get() {
            return checkNotNull(instance) { "CosplayModule is not configured" }
        }

        fun requireInstance(): CosplayModule = theInstance

        fun launch(
            context: Context,
            config: ConfigOverride?,
        ) {
            // bindConfig writes the flag to the Intent that starts the module.
            if(theInstance.version == Version.PURPLE) {
                context.startActivity(theInstance.bindConfig(config, Intent(context, CosplayActivityPurple::class.java)))
            } else {
                context.startActivity(theInstance.bindConfig(config, Intent(context, CosplayActivity::class.java)))
            }
        }
    }
}
