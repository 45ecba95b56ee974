package dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zendario.imageeditor.bb.R

/**
 * The drawer's premium item for a premium user: manage opens the store's subscriptions page for
 * this app, close dismisses.
 */
class SubscriptionControlDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.subs_control_title)
            .setMessage(R.string.subs_control_message)
            .setPositiveButton(R.string.subs_control_manage) { _, _ -> openSubscriptions() }
            .setNegativeButton(R.string.mn_subs_close, null)
            .create()
    }

    private fun openSubscriptions() {
        val context = requireContext()
        // A toast is shown when no installed app can open the link.
        try {
            val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${context.packageName}")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.subs_control_no_store, Toast.LENGTH_SHORT).show()
        }
    }
}
