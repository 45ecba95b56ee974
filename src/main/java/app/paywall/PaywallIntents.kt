/*
 * Builds launch intents for a PaywallActivity subclass. createIntent sets layout type 2 with the
 * caller's tag. createIntentWithNext sets layout type 1, the tag pre_main and the next activity's
 * canonical name, so every exit from the paywall opens that activity.
 */
package app.paywall

import android.content.Context
import android.content.Intent

object PaywallIntents {
    fun createIntent(
        context: Context,
        paywallActivityClass: Class<*>,
        tag: String
    ): Intent {
        return Intent(context, paywallActivityClass).apply {
            putExtra("layout_type", 2)
            putExtra("subs_tag", tag)
        }
    }

    fun createIntentWithNext(
        context: Context,
        paywallActivityClass: Class<*>,
        nextActivityClass: Class<*>
    ): Intent {
        return Intent(context, paywallActivityClass).apply {
            putExtra("layout_type", 1)
            putExtra("next_activity", nextActivityClass.canonicalName)
            putExtra("subs_tag", "pre_main")
        }
    }
}
