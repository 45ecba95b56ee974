/*
 * Holds the ad entry points and title resource that the self-portrait screens read, as one
 * configured instance, plus a shared single-thread executor. configure must run before start or
 * any screen use, because requireInstance throws when no instance exists. start only launches
 * SelfPortraitActivity from the given context.
 */
package org.greenrobot.selfportrait

import android.content.Context
import android.content.Intent
import ads.AdEntryPoint
import ads.NativeAdEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.fcmcommon.FcmCommon
import push.PortraitMessageHandler

class SelfPortraitModule private constructor(
    val moduleInters: AdEntryPoint,
    val moduleNative: NativeAdEntryPoint,
    val titleRes: Int
) {
    companion object {
        /**
         * Reading this before the first configure call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var executor: ExecutorService
        private var instance: SelfPortraitModule? = null

        fun configure(
            moduleInters: AdEntryPoint,
            moduleNative: NativeAdEntryPoint,
            titleRes: Int = R.string.self_portrait
        ) {
            // Each call replaces the instance and creates a new executor. The init block registers
            // another PortraitMessageHandler.
            instance = SelfPortraitModule(moduleInters, moduleNative, titleRes)
            executor = Executors.newSingleThreadExecutor()
        }

        fun requireInstance(): SelfPortraitModule {
            return instance ?: throw IllegalStateException("SelfPortraitModule is not configured")
        }

        fun start(context: Context) {
            // The activity reads the module in onCreate, so configure must have run before this.
            val intent = Intent(context, SelfPortraitActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs during construction, so the handler is registered before configure assigns instance.
     */
    init {
        FcmCommon.registerHandler(PortraitMessageHandler())
    }

}
