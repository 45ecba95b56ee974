/*
 * Keeps a single process-wide instance that carries the ad entry point. configure sets it, and
 * requireInstance reads it, throwing until configure has run. Creating an instance also registers
 * a MessageReceiver with FcmCommon, and startMainActivity opens the main screen.
 */
package org.greenrobot.sellelix

import android.content.Context
import android.content.Intent
import ads.AdEntryPoint
import app.sellelix.MessageReceiver
import org.greenrobot.fcmcommon.FcmCommon

class SellelixModule private constructor(val inters: AdEntryPoint) {

    companion object {
        private var INSTANCE: SellelixModule? = null

        fun configure(
            moduleInters: AdEntryPoint
        ) {
            // Each call replaces the stored instance, and through init it registers another
            // MessageReceiver.
            INSTANCE = SellelixModule(moduleInters)
        }

        internal fun requireInstance(): SellelixModule {
            INSTANCE?.let { instance ->
                return instance
            }
            throw IllegalStateException("SellelixModule is not configured")
        }

        internal fun startMainActivity(context: Context) {
            val intent = Intent(context, SellelixMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    init {
        FcmCommon.registerHandler(MessageReceiver())
    }

}
