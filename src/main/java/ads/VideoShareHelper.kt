package ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares the app's result files with other apps through the app's FileProvider.
 */
object VideoShareHelper {

    /** Opens the share sheet of one app; a toast says so when that app is not installed. */
    fun shareToPackage(context: Context, file: File, packageName: String) {
        share(context, file, "image/*", packageName)
    }

    /** Opens the system chooser with every app that takes the file. */
    fun shareGeneric(context: Context, file: File) {
        share(context, file, "image/*", null)
    }

    /** Opens the privacy policy page in a browser; a toast says so when none can open it. */
    fun openPrivacyPolicy(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url)))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.msg_app_not_installed, Toast.LENGTH_SHORT).show()
        }
    }

    /** Shares a result file with one app, or through the chooser when [packageName] is null. */
    fun shareFile(context: Context, file: File, packageName: String?) {
        share(context, file, if (file.extension == "mp4") "video/mp4" else "image/*", packageName)
    }

    /** Shares a video with one app, or through the chooser when [packageName] is null. */
    fun shareVideo(context: Context, file: File, packageName: String?) {
        share(context, file, "video/mp4", packageName)
    }

    private fun share(context: Context, file: File, mimeType: String, packageName: String?) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            if (packageName != null) {
                context.startActivity(intent.setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.msg_app_not_installed, Toast.LENGTH_SHORT).show()
        }
    }
}
