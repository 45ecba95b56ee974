package ads

import android.content.Context

/**
 * The app's name as the user sees it, for folders the app writes to.
 */
object AppNames {
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
