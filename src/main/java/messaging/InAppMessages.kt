package messaging

import android.app.Activity
import android.util.Log

/**
 * In-app message triggers: a screen names the moment it reached (such as "tutorial_end") and
 * goes on in [onDone] once any message bound to that moment is gone. The app binds no message to
 * a trigger, so the flow goes on at once.
 */
object InAppMessages {
    fun trigger(activity: Activity, event: String, onDone: () -> Unit) {
        Log.d("QW_InAppMessages", "trigger $event in ${activity.javaClass.simpleName}")
        onDone()
    }
}
