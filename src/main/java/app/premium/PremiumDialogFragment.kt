/*
 * Shows a full-screen, transparent-backed dialog that offers a premium purchase. When
 * CosplayModule supplies a purchase intent, its button starts that intent through an
 * activity-result launcher. A RESULT_OK result marks premium in the activity-scoped
 * CosplayViewModel, runs the premiumGranted callback and closes the dialog. The description text
 * switches on the same intent check, and a coroutine keeps bouncing the button while the fragment
 * lives.
 */
package app.premium

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.CosplayViewModel
import app.binding.RewardedAdDialogBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import views.click
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.cosplay.R.drawable as DrawableIds
import org.greenrobot.cosplay.R.string as StringIds

/**
 * Dialog offering premium access in place of a rewarded ad; the rewarded-ad button is hidden.
 */
class PremiumDialogFragment : DialogFragment() {

    companion object {
        /**
         * The callbacks live only in fields, not in the arguments bundle, so an instance the
         * system recreates has them null and the ?.invoke calls skip them.
         */
        fun newInstance(
            onWatchClicked: () -> Unit,
            premiumGranted: () -> Unit,
        ) = PremiumDialogFragment().apply {
            this.onWatchClicked = onWatchClicked
            this.premiumGranted = premiumGranted
        }
    }

    private val viewModel: CosplayViewModel by activityViewModels()

    private var binding: RewardedAdDialogBinding? = null
    private var onWatchClicked: (() -> Unit)? = null
    private var premiumGranted: (() -> Unit)? = null

    // Launches the premium purchase flow
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Premium is marked in the shared view model first, so the state is set before the
            // caller's callback and the dismiss run.
            viewModel.setPremiumGranted(true)
            premiumGranted?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = RewardedAdDialogBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view isn't held after destruction; requireBinding then throws until
        // onCreateView runs again, and the bounce loop sees null and skips.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; both dimensions fill the
        // screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val b = requireBinding()

        b.flBtnGetPro.setBackgroundResource(DrawableIds.mn_cos_bg_btn_get_pro_big)

        // The get-pro button is shown only when a purchase intent is available.
        val proIntent = CosplayModule.requireInstance().intent
        if (proIntent != null) {
            b.flBtnGetPro.visibility = View.VISIBLE
            b.flBtnGetPro.click { intentLauncher.launch(proIntent) }
        } else {
            b.flBtnGetPro.visibility = View.GONE
        }

        // Rewarded ad button is hidden.
        b.watchRewardedAdButton.visibility = View.GONE

        b.ivCloseDialog.click { dismiss() }

        // Description depends on whether a purchase intent is available
        val descTextRes =
            if (CosplayModule.requireInstance().intent == null) {
                StringIds.mn_cos_rewarded_save_desc_without_subs
            } else {
                StringIds.mn_cos_rewarded_save_desc_without_ads
            }
        b.rewardedAdDescText.setText(descTextRes)

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Bounce the get-pro button periodically
        lifecycleScope.launch(Dispatchers.Main) {
            // The loop is tied to the fragment's lifecycleScope rather than the view's, so it runs
            // until the fragment is destroyed; the first bounce starts after 1 s, then a 700 ms
            // bounce starts every 2 s, checking binding each time.
            delay(1000)
            while (true) {
                binding?.flBtnGetPro?.let {
                    YoYo.with(Techniques.Bounce)
                        .duration(700)
                        .playOn(it)
                }
                delay(2000)
            }
        }
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = checkNotNull(binding)
}
