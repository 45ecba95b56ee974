/*
 * Base screen for a subscription paywall. A subclass may supply its own content view; otherwise a
 * themed loading layout with a close button is shown while SubscriptionModule fetches the paywall.
 * A paywall with a view configuration is rendered by AdaptyUI on top of that layout, and
 * eventListener turns its purchase and restore callbacks into toasts, analytics and closing. A
 * paywall without one has its products loaded and handed to the subclass through onProductsLoaded.
 * Every exit goes through closeWithSuccess or closeScreen, which use the layoutType and tag read
 * from the launch intent in onCreate.
 */
package app.paywall

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.adapty.utils.AdaptyResult
import com.adapty.utils.seconds
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.extensions.dpToPx
import app.extensions.isFinishedOrDestroyed
import app.extensions.trackLoadTime
import app.utils.bottomPaddingPx
import app.utils.getBottomInset
import app.utils.setBottomPadding
import app.utils.setInsetListener
import subscription.R
import views.click
import subscription.SubscriptionModule

abstract class PaywallActivity : AppCompatActivity() {

    /**
     * Returning null makes onCreate fall back to the themed loading layout built by
     * createLoadingView.
     */
    abstract fun createContentView(): View?
    abstract fun onProductsLoaded(products: List<AdaptyPaywallProduct>)

    /**
     * 1 means the activity named by the next_activity extra is opened on every exit; any other
     * value, including the default 2, just finishes. Replaced from the layout_type extra in
     * onCreate.
     */
    private var layoutType = 2

    /**
     * Prefix for analytics events such as <tag>_display, <tag>_cta and <tag>_close; taken from the
     * subs_tag extra in onCreate, empty when that extra is absent.
     */
    protected var tag = ""
        private set

    /**
     * Created on first use, when loadViewConfiguration builds the AdaptyUI paywall view.
     */
    private val eventListener by lazy { object : AdaptyUiDefaultEventListener() {

        override fun onLoadingProductsFailure(
            error: AdaptyError,
            context: Context
        ): Boolean {
            SubscriptionModule.logError("onLoadingProductsFailure", error)
            // Closes with the load-error toast, then returns the default handler's result.
            closeScreen(true)
            return super.onLoadingProductsFailure(error, context)
        }

        override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
            Firebase.analytics.logEvent("${tag}_cta", null)
        }

        override fun onPurchaseFinished(
            purchaseResult: AdaptyPurchaseResult,
            product: AdaptyPaywallProduct,
            context: Context
        ) {
            // Only a Success result can close the screen; any other result leaves the paywall
            // open.
            if (purchaseResult is AdaptyPurchaseResult.Success) {
                val api = SubscriptionModule
                // Refreshed before the check, but access is judged from the profile returned by
                // the purchase; tracking and closing happen only when that profile grants active
                // access.
                api.refresh()
                if (api.hasActiveAccess(purchaseResult.profile)) {
                    api.trackPurchase(product, purchaseResult, tag)
                    closeWithSuccess()
                }
            }
        }

        override fun onPurchaseFailure(
            error: AdaptyError,
            product: AdaptyPaywallProduct,
            context: Context,
        ) {
            SubscriptionModule.logError("onPurchaseFailure", error)
            showToast(R.string.mn_subs_purchase_error)
        }

        override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
            val api = SubscriptionModule
            api.refresh()
            // A restore that succeeds without active access keeps the screen open and shows the
            // restore_subscription_missing message.
            if (api.hasActiveAccess(profile)) {
                showToast(R.string.mn_subs_restore_success)
                closeWithSuccess()
            } else {
                showToast(R.string.mn_subs_restore_subscription_missing)
            }
        }

        override fun onRestoreFailure(error: AdaptyError, context: Context) {
            SubscriptionModule.logError("onRestoreFailure", error)
            showToast(R.string.mn_subs_restore_error)
        }
    } }

    /**
     * The layout comes from the style named by the theme attribute
     * mn_subs_paywall_loading_layout_style, or from PaywallLoadingLayoutStyle when the theme
     * doesn't set it.
     */
    private fun createLoadingView(): View {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.mn_subs_paywall_loading_layout_style, typedValue, true)
        val layoutStyleId = typedValue.resourceId
        // A theme without the attribute leaves resourceId at 0, so the default style is used.
        val a = obtainStyledAttributes(
            if (layoutStyleId <= 0) R.style.PaywallLoadingLayoutStyle else layoutStyleId,
            R.styleable.PaywallLoadingLayoutStyle)
        val layoutId = a.getResourceId(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_layout,
            R.layout.mn_subs_paywall_loading_layout)
        val contentView = layoutInflater.inflate(layoutId, null)
        val ivClose = contentView.findViewById<ImageView>(R.id.btn_close)

        // Colours, drawables, margins and padding are applied only to the stock layout. A custom
        // layout keeps its own styling, but it must still contain a btn_close ImageView, because
        // that view is used below in both cases.
        if (layoutId == R.layout.mn_subs_paywall_loading_layout) {

            val pbLoading = contentView.findViewById<ProgressBar>(R.id.progress_bar)
            val tvLoading = contentView.findViewById<TextView>(R.id.loading_text)

            val bgColor = a.getColor(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_background, Color.BLACK)
            val progressColor = a.getColor(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_progress_color, Color.WHITE)
            val loadingTextColor = a.getColor(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_loading_text_color, Color.WHITE)
            val closeBtnDrawable = a.getDrawable(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_close_btn_drawable)
            val closeBtnForeground = a.getDrawable(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_close_btn_foreground)
            // When the style omits them, the margins and padding default to 8dp converted to
            // pixels.
            val closeBtnHorizontalMargin = a.getDimensionPixelSize(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_close_btn_horizontal_margin, dpToPx(8))
            val closeBtnVerticalMargin = a.getDimensionPixelSize(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_close_btn_vertical_margin, dpToPx(8))
            val closeBtnPadding = a.getDimensionPixelSize(R.styleable.PaywallLoadingLayoutStyle_mn_subs_paywall_close_btn_padding, dpToPx(8))

            // Set properties
            contentView.setBackgroundColor(bgColor)

            pbLoading.indeterminateTintList = ColorStateList.valueOf(progressColor)

            tvLoading.setTextColor(loadingTextColor)

            ivClose.setImageDrawable(closeBtnDrawable)
            ivClose.foreground = closeBtnForeground

            // Apply margins programmatically
            val closeLayoutParams = ivClose.layoutParams as ViewGroup.MarginLayoutParams

            closeLayoutParams.leftMargin = closeBtnHorizontalMargin
            closeLayoutParams.rightMargin = closeBtnHorizontalMargin
            closeLayoutParams.topMargin = closeBtnVerticalMargin
            closeLayoutParams.bottomMargin = closeBtnVerticalMargin

            // Reassigning the params makes the view lay out again with the new margins.
            ivClose.layoutParams = closeLayoutParams

            // Set padding
            ivClose.setPadding(closeBtnPadding, closeBtnPadding, closeBtnPadding, closeBtnPadding)

        }

        // The base padding is captured once, so each inset callback adds the inset to the same
        // base. For example, with a base of 24 px and an inset of 48 px the padding is 72 px; a
        // later inset of 40 px gives 64 px, not 112 px.
        val pB = ivClose.bottomPaddingPx()
        ivClose.setInsetListener { view, windowInsets ->
            setBottomPadding(view, windowInsets.getBottomInset() + pB)
        }

        // The close button counts as a user cancel, not as a load failure.
        ivClose.click { closeScreen(false) }

        // Recycled only after every attribute read, since the TypedArray can't be used afterwards.
        a.recycle()

        return contentView
    }

    /**
     * Asks AdaptyUI for the paywall's builder configuration with a 10-second timeout. On success
     * the rendered paywall view is added; on error the screen closes with the load-error toast.
     * Each outcome is timed from startTime under its own event name.
     */
    private fun loadViewConfiguration(paywall: AdaptyPaywall) {
        val startTime = System.currentTimeMillis()
        Firebase.analytics.logEvent("paywall_get_configuration_started", null)
        AdaptyUI.getViewConfiguration(paywall, 10.seconds) { configResult ->
            if (isFinishedOrDestroyed) return@getViewConfiguration

            when (configResult) {
                is AdaptyResult.Success -> {
                    trackLoadTime("paywall_get_configuration_success", startTime)
                    val paywallView = AdaptyUI.getPaywallView(
                        this,
                        configResult.value,
                        null,
                        eventListener
                    )
                    // Added as the last child of the content root, so it is drawn over the loading
                    // layout, which stays underneath.
                    addPaywallView(paywallView)
                }
                is AdaptyResult.Error -> {
                    trackLoadTime("paywall_get_configuration_failure", startTime)
                    SubscriptionModule.logError("displayBuilderPaywall", configResult.error)
                    closeScreen(true)
                }
            }

        }
    }

    private fun showToast(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    private fun addPaywallView(view: AdaptyPaywallView) {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun launchNextActivity() {
        // Does nothing when the next_activity extra is missing; otherwise the class name is
        // resolved by reflection and started as a new activity.
        intent?.getStringExtra("next_activity")?.let {
            Class.forName(it)
        }?.also {
            startActivity(Intent(this, it))
        }
    }

    /**
     * Only this path sets RESULT_OK. closeScreen finishes without setting a result, so the caller
     * sees RESULT_CANCELED unless a result was set earlier.
     */
    protected fun closeWithSuccess() {
        if (layoutType == 1) {
            launchNextActivity()
        }
        setResult(RESULT_OK)
        finish()
    }

    protected fun closeScreen(loadFailed: Boolean) {
        if (layoutType == 1) {
            launchNextActivity()
        }
        // A failed load shows a toast and logs no event; a user cancel logs
        // subscription_screen_cancel and <tag>_close.
        if (loadFailed) {
            showToast(R.string.mn_subs_product_load_error)
        } else {
            Firebase.analytics.logEvent("subscription_screen_cancel", null)
            Firebase.analytics.logEvent("${tag}_close", null)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(createContentView() ?: createLoadingView())
        tag = intent?.getStringExtra("subs_tag") ?: ""
        layoutType = intent?.getIntExtra("layout_type", 2) ?: 2

        // Display events are logged only on first creation, not when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            Firebase.analytics.logEvent("subscription_screen_seen", null)
            Firebase.analytics.logEvent("${tag}_display", null)
        }

        // Back is routed through closeScreen(false), so it is logged as a cancel and, for layout
        // type 1, still opens the next activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeScreen(false)
            }
        })

        val startTime = System.currentTimeMillis()
        Firebase.analytics.logEvent("paywall_load_started", null)
        // The result is dropped once isFinishedOrDestroyed is true, so a late answer doesn't add
        // views to or close an activity that is already leaving; a null paywall counts as a load
        // failure.
        SubscriptionModule.fetchPaywall(this) { paywall ->
            if (isFinishedOrDestroyed) return@fetchPaywall

            if (paywall == null) {
                trackLoadTime("paywall_load_failure", startTime)
                closeScreen(true)
            } else {
                trackLoadTime("paywall_load_success", startTime)
                // A paywall with a view configuration is rendered by AdaptyUI; otherwise its
                // products are handed to the subclass.
                if (paywall.hasViewConfiguration) {
                    loadViewConfiguration(paywall)
                } else {
                    loadProducts(paywall)
                }
            }
        }
    }

    private fun loadProducts(paywall: AdaptyPaywall) {
        val startTime = System.currentTimeMillis()
        Firebase.analytics.logEvent("paywall_products_load_started", null)
        SubscriptionModule.fetchPaywallProducts(paywall) { products ->
            if (isFinishedOrDestroyed) return@fetchPaywallProducts

            // An empty product list is treated as a load failure and closes the screen with the
            // error toast.
            if (products.isNotEmpty()) {
                trackLoadTime("paywall_products_load_success", startTime)
                onProductsLoaded(products)
            } else {
                trackLoadTime("paywall_products_load_failure", startTime)
                Log.e("BaseAdaptyPaywallAct", "Products list is empty")
                closeScreen(true)
            }
        }
    }

}
