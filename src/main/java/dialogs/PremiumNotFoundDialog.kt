/*
 * Inflates its layout through a view binding that is held only between onCreateView and
 * onDestroyView. onViewCreated wires the two clicks and clears the window background. Releasing
 * the binding when the view is destroyed leaves the fragment without references to dead views.
 */
package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.paywall.PaywallIntents
import app.ui.binding.PremiumNotFoundDialogBinding
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity

/**
 * The drawer's premium item for a user without premium: get-pro opens the paywall, close
 * dismisses.
 */
class PremiumNotFoundDialog : DialogFragment() {

    private var binding: PremiumNotFoundDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return PremiumNotFoundDialogBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView sets the binding just before this call, so the check fails only if it is
        // reached outside the view's lifetime.
        val b = checkNotNull(binding)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        b.proContainer.setOnClickListener {
            startActivity(
                PaywallIntents.createIntent(requireContext(), SubscriptionActivity::class.java, "drawer_premium"),
            )
            // Dismissing right after starting the paywall means the dialog is gone when the user
            // comes back from it.
            dismiss()
        }
        b.closeButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // object lives on.
        binding = null
    }
}
