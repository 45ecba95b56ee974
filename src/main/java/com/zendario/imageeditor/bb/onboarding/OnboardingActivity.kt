/*
 * Runs a three-page onboarding pager on top of BaseOnboardingActivity, supplying its config,
 * pages, ad placement and the intent to open once the pages are done. onCreate binds the base
 * layout and builds a row of top image buttons, one per tutorial item plus a trailing home icon.
 * onPageSelectedHook then highlights the current page's button, dims the rest and lights the home
 * icon only on the last page. The next button advances through goNext and shows a spinner while
 * setFinishButtonState reports loading. System bar insets become padding on the root, and the back
 * button is placed in the vertical middle of the top bar.
 */
package com.zendario.imageeditor.bb.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.MainAdLoader
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import ads.AdEntryPoint as AdConfig
import core.dpToPx
import app.ui.binding.OnboardingPagerBinding
import app.onboarding.BaseOnboardingActivity
import app.onboarding.OnboardingConfig
import util.FragmentSupplier as PageFactory
import app.paywall.PaywallIntents
import subscription.SubscriptionState
import subscription.isPaywallPreMainEnabled
import subscription.isSubscriptionEnabled
import views.applyInsetsListener
import views.getBottomInset
import views.getTopInset
import views.setBottomPadding
import views.setTopPadding
import views.setViewY

class OnboardingActivity :
    BaseOnboardingActivity() {
    /**
     * Indexed by button position in onPageSelectedHook, so it must keep the same length and order
     * as btnImgList, which setupTopButtons builds from its own filtered copy of
     * createTutorialItems.
     */
    private val tutorialPages: List<BumbleTutButton> by lazy {
        filterPages(createTutorialItems())
    }
    private lateinit var binding: OnboardingPagerBinding

    private var homeButton: ImageView? = null
    /**
     * Assigned only in setupTopButtons, so onPageSelectedHook must not run before that.
     */
    private lateinit var btnImgList: MutableList<ImageView>

    private val nextButton get() = binding.nextButton


    override fun createConfig(): OnboardingConfig {
        return OnboardingConfig.Builder()
            .setLayoutRes(R.layout.activity_onboarding)
            .setDuration(700)
            .setInterpolator(AccelerateInterpolator())
            .setBackIconRes(R.drawable.ic_arrow_back)
            .build()
    }

    override fun getAdConfig(): AdConfig {
        return MainAdLoader.placementFor("admost_tut_inters_enabled")
    }

    /**
     * Premium users go straight to MainActivity. Others get the paywall, with MainActivity as its
     * follow-up, only when both the subscription flag and the pre-main paywall flag are on. For
     * example, a free user with the pre-main paywall off also lands directly on MainActivity.
     */
    override fun getNextIntent(): Intent {
        return if (SubscriptionState.isPremium()) {
            Intent(this, MainActivity::class.java)
        } else {
            if (isSubscriptionEnabled(this) && isPaywallPreMainEnabled(this)) {
                PaywallIntents.createIntentWithNext(
                    this,
                    SubscriptionActivity::class.java,
                    MainActivity::class.java
                )
            } else {
                Intent(this, MainActivity::class.java)
            }
        }
    }

    /**
     * Page order must match createTutorialItems (chat, face swap, cartoon), because the top
     * buttons are matched to pages by index.
     */
    override fun createPages(): List<PageFactory> = listOf(
        PageFactory { createChatPage() },
        PageFactory { createFaceSwapPage() },
        PageFactory { createCartoonPage() },
    )

    private fun createChatPage(): Fragment {
        return TutorialFragment.newInstance(
            drawableResId = R.drawable.tut_1,
            messageResId = R.string.message_chat_ai_friend,
            textBold = R.string.txt_chat_ai
        )
    }

    private fun createFaceSwapPage(): Fragment {
        return TutorialFragment.newInstance(
            drawableResId = R.drawable.tut_3,
            messageResId = R.string.instant_face_swap_fun,
            textBold = R.string.txt_face_swap
        )
    }

    private fun createCartoonPage(): Fragment {
        return TutorialFragment.newInstance(
            drawableResId = R.drawable.tut_2,
            messageResId = R.string.turn_photos_into_cartoon,
            textBold = R.string.txt_cartoon
        )
    }

    private fun createTutorialItems() = listOf(
        BumbleTutButton(
            text = R.string.mn_tut_next,
            btnImg = R.drawable.btn_chat_ai,
        ),
        BumbleTutButton(
            text = R.string.mn_tut_next,
            btnImg = R.drawable.btn_face_swap,
        ),
        BumbleTutButton(
            text = R.string.mn_tut_next,
            btnImg = R.drawable.btn_cartoon,
        )
    )

    /**
     * With three pages, the label is mn_tut_next on page 0, mn_tut_continue on page 1 and
     * lastPageButtonTextRes on page 2. The first-page test reads currentPage rather than the
     * position argument.
     */
    override fun onPageSelectedHook(position: Int) {
        super.onPageSelectedHook(position)
        val btnTextRes = if (isLastPage()) {
            lastPageButtonTextRes
        } else {
            if (currentPage == 0) R.string.mn_tut_next else R.string.mn_tut_continue
        }
        binding.nextButton.setText(btnTextRes)

        // The selected button gets its normal image at full opacity. No item built here sets
        // inactiveBtnImg, so every other button shows its normal image at 0.4 alpha.
        for ((i, btn) in btnImgList.withIndex()) {
            if (position == i) {
                btn.setImageResource(tutorialPages[i].btnImg)
                btn.alpha = 1f
            } else {
                val inactiveImg = tutorialPages[i].inactiveBtnImg
                if (inactiveImg != null) {
                    btn.setImageResource(inactiveImg)
                } else {
                    btn.setImageResource(tutorialPages[i].btnImg)
                    btn.alpha = 0.4f
                }
            }
        }

        if (isLastPage()) {
            homeButton?.alpha = 1f
        } else {
            homeButton?.alpha = 0.4f
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Binds to the view the base class inflated from the layout set in createConfig, so this
        // must come after super.onCreate.
        binding = OnboardingPagerBinding.bind(getContentView())

        setupTopButtons()

        nextButton.setOnClickListener(::onNextClicked)

        backButton.setBackgroundResource(R.drawable.ripple_round_light)

        setupInsets()
    }

    /**
     * While loading, the label is cleared and the button disabled behind the progress bar.
     * Afterwards the label is restored by rerunning onPageSelectedHook, which also redraws the top
     * buttons.
     */
    override fun setFinishButtonState(isLoading: Boolean) {
        if (isLoading) {
            nextButton.text = ""
        } else {
            onPageSelectedHook(currentPage)
        }
        nextButton.isEnabled = !isLoading
        binding.nextButtonProgressBar.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The row is inflated without attaching and added to topButtonsLayout only at the end. Each
     * slot has width 0 and weight 1, so with three items the bar splits into four equal slots:
     * three 61dp page icons and a 64dp home icon.
     */
    private fun setupTopButtons() {
        val customContainer = layoutInflater.inflate(
            R.layout.layout_tut_top,
            binding.topButtonsLayout,
            false
        )

        val container = customContainer.findViewById<LinearLayout>(R.id.llButtons)

        val buttonWidth = dpToPx(61)

        val tutButtons = filterPages(createTutorialItems())

        btnImgList = mutableListOf()

        for (i in tutButtons.indices) {
            val button = layoutInflater.inflate(
                R.layout.tut_layout_top_button,
                container,
                false
            )

            val imageView = button.findViewById<ImageView>(R.id.iv_button)
            btnImgList.add(imageView)
            imageView.setImageResource(tutButtons[i].btnImg)

            val lp = imageView.layoutParams
            lp.width = buttonWidth
            lp.height = buttonWidth
            imageView.layoutParams = lp

            val buttonLp = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            container.addView(button, buttonLp)
        }

        // Trailing button showing the home icon
        val lastButton =
            layoutInflater.inflate(R.layout.tut_layout_top_button, container, false)

        val lastButtonLp = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        container.addView(lastButton, lastButtonLp)

        this.homeButton = lastButton.findViewById(R.id.iv_button)
        homeButton?.setImageResource(R.drawable.btn_home_vector)

        val homeButtonWidth = dpToPx(64)
        homeButton?.let { img ->
            val lp = img.layoutParams
            lp.width = homeButtonWidth
            lp.height = homeButtonWidth
            img.layoutParams = lp
        }

        binding.topButtonsLayout.addView(customContainer)
    }

    private fun setupInsets() {
        val rootLayout = binding.root

        // Pads the root by the top and bottom system bar insets so the content stays clear of
        // them.
        rootLayout.applyInsetsListener(InsetsPaddingApplier)

        // Center the back button vertically within the top button bar
        backButton.applyInsetsListener { v, insets ->
            val topInset = insets.getTopInset()
            val menuTop = binding.topButtonsLayout
            val menuHeight = menuTop.height
            val buttonHeight = dpToPx(36)
            val diff = menuHeight - buttonHeight
            val topMargin = diff / 2
            v.setViewY(topInset + topMargin)
        }
    }

    /**
     * A single reusable listener object that turns the top and bottom insets into the view's
     * padding.
     */
    private object InsetsPaddingApplier : (View, WindowInsetsCompat) -> Unit {
        override fun invoke(v: View, insets: WindowInsetsCompat) {
            v.setTopPadding(insets.getTopInset())
            v.setBottomPadding(insets.getBottomInset())
        }
    }

    /**
     * Holds resource ids. When inactiveBtnImg is set, it replaces the dimmed normal image for
     * unselected buttons.
     */
    private data class BumbleTutButton(
        val text: Int,
        val btnImg: Int,
        val inactiveBtnImg: Int? = null
    )

    /**
     * Ignores the clicked view and lets the base class decide whether to advance or finish.
     */
    private fun onNextClicked(v: View) {
        goNext()
    }
}
