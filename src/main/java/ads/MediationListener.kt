package ads

import android.app.Activity

/**
 * The ad library registered with [AdInitializer]; the splash starts it through [initialize].
 */
interface MediationListener {
    fun initialize(activity: Activity, initCallback: InitCallback)

    fun getName(): String
}
