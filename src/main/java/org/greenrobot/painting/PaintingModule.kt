/*
 * Holds one configured instance whose interstitial and title other code reads through instance().
 * configure must run before instance(), while startPaintings works without it.
 */
package org.greenrobot.painting

import android.content.Context
import android.content.Intent
import ads.AdEntryPoint
import app.painting.FcmMessageHandler
import org.greenrobot.fcmcommon.FcmCommon

/**
 * The AI paintings feature: holds its interstitial, starts its screen and registers the push
 * handler that feeds its results.
 */
class PaintingModule private constructor(private val inters: AdEntryPoint) {

    fun ads(): AdEntryPoint = inters

    fun titleRes(): Int = R.string.painting_painting_app_name

    companion object {
        private var INSTANCE: PaintingModule? = null

        fun configure(moduleInters: AdEntryPoint) {
            INSTANCE = PaintingModule(moduleInters)
        }

        /**
         * Throws IllegalStateException until configure has run.
         */
        fun instance(): PaintingModule =
            INSTANCE ?: throw IllegalStateException("PaintingModule is not configured")

        fun startPaintings(context: Context) {
            context.startActivity(Intent(context, PaintingMainActivity::class.java))
        }
    }

    /**
     * Runs on each construction, so every configure passes a new FcmMessageHandler to FcmCommon.
     * FcmCommon adds it unless an equal handler is already listed.
     */
    init {
        FcmCommon.registerHandler(FcmMessageHandler())
    }
}
