package org.greenrobot.qwerty.common

import android.app.Activity
import android.content.Intent

/**
 * Shares the app: a text with its store page, through the system chooser.
 */
object ShareHelper {

    fun shareApp(activity: Activity) {
        val link = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
