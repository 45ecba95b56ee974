/*
 * The companion's show creates a new instance, sets its exit callback, and adds it under a fixed
 * tag. onCreateView wires cancel and confirm. onViewCreated then asks the shared loader held by
 * ExitDialogModule to fill the ad container, but only when a loader has been configured and the
 * switch resource reads true.
 */
package exitdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import ads.ResourceUtils
import com.zendario.imageeditor.bb.R
import org.greenrobot.exit.NativeDecorsProvider

/**
 * Asks before leaving the app. Confirming runs the caller's exit action, or finishes the activity
 * when none was given (or the dialog was recreated); the exit native ad shows in the dialog when
 * `exit_dialog_enabled` is set.
 */
class ExitDialog : DialogFragment() {

    companion object {
        private const val TAG = "exit_dialog"

        fun show(activity: FragmentActivity, onExit: (() -> Unit)? = null) {
            val dialog = ExitDialog()
            dialog.onExit = onExit
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }

    private var onExit: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.Theme_ExitDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.exit_dialog, container, false)
        view.findViewById<View>(R.id.exit_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.exit_confirm).setOnClickListener {
            dismiss()
            // The elvis falls back only when onExit is null; a supplied callback returns Unit,
            // which is non-null, so finish is not called as well.
            onExit?.invoke() ?: requireActivity().finish()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val loader = ExitDialogModule.nativeAdLoader
        // When no loader is configured or the switch is off, the container keeps its layout's
        // visibility and no ad is requested.
        if (loader != null && ResourceUtils.getBoolean(activity, "exit_dialog_enabled")) {
            val container = view.findViewById<LinearLayout>(R.id.exit_native_container)
            container.visibility = View.VISIBLE
            // This second switch key is passed to the loader and is not checked in this class.
            loader.showNative(activity, "exit_dialog_native_enabled", container, NativeDecorsProvider.getDecors(activity))
        }
    }
}
