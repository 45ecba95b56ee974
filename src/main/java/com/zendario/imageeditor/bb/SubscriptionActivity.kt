/*
 * Shows a two-plan subscription paywall, lets the user buy or restore the premium entitlement, and
 * finishes with RESULT_OK on success. onCreate wires every listener, then
 * PaywallManager.getOfferings fills firstPackage and secondPackage, and updateTextViews turns them
 * into labels, prices, trial notes and a discount. pricingPeriod is the state shared between the
 * two option buttons, updatePricingButtons and the choose-plan button that picks which package to
 * buy. There are two entry modes: createNextActivityIntent opens a next activity after close or
 * success, while launch goes through ResultLauncher and maps the result code to callbacks. A
 * looping background video follows onPause and onResume.
 */
package com.zendario.imageeditor.bb

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import billing.PaywallManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.zendario.imageeditor.bb.databinding.ActivitySubscriptionBinding
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreProduct
import insets.WindowInsetUtils
import java.text.NumberFormat
import results.ResultLauncher

class SubscriptionActivity : AppCompatActivity() {

  private lateinit var binding: ActivitySubscriptionBinding

  /**
   * Holds which plan is selected and is read by updatePricingButtons and the choose-plan click;
   * onCreate overrides this initial value with the first option before any click can happen.
   */
  private var pricingPeriod: Int = PRICING_SECOND_OPTION

  /**
   * Both stay null until the offerings callback runs, so a tap on choose plan before then shows
   * the missing-product toast.
   */
  private var firstPackage: Package? = null
  private var secondPackage: Package? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySubscriptionBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // A missing extra or a null intent falls back to LAYOUT_MAIN_CLICK, so only
    // createNextActivityIntent switches on the pre-main behaviour.
    val layoutType = intent?.getIntExtra(INTENT_EXTRA_LAYOUT_TYPE, LAYOUT_MAIN_CLICK) ?: LAYOUT_MAIN_CLICK

    if (layoutType == LAYOUT_PRE_MAIN) {
      displayChooseOverlay()
    }

    binding.ivSubsAClose.setOnClickListener {
      // In pre-main mode, closing opens the next activity just as a purchase does; in either mode
      // no result is set here, so a caller using launch gets a non-OK code and its onFailure runs.
      if (layoutType == LAYOUT_PRE_MAIN) {
        startNextActivity()
      }

      finish()
    }

    binding.tvRestore.paintFlags = binding.tvRestore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    binding.tvRestore.setOnClickListener {
      Purchases.sharedInstance.restorePurchases(object: ReceiveCustomerInfoCallback {
        override fun onError(error: PurchasesError) {
          Toast.makeText(this@SubscriptionActivity, R.string.subs_restore_failed, Toast.LENGTH_SHORT).show()
        }

        override fun onReceived(customerInfo: CustomerInfo) {
          // A restore counts as success only when the active entitlement keys contain the id from
          // the revcat_entitlement_premium string.
          val entitlementIds = customerInfo.entitlements.active.keys
          val entitlementId = getString(R.string.revcat_entitlement_premium)

          if (entitlementIds.contains(entitlementId)) {
            Toast.makeText(this@SubscriptionActivity, R.string.subs_restore_successful, Toast.LENGTH_SHORT).show()
            finishWithPurchaseSuccess(layoutType)
          } else {
            Toast.makeText(this@SubscriptionActivity, R.string.subs_no_active_subs, Toast.LENGTH_SHORT).show()
          }
        }
      })
    }

    pricingPeriod = PRICING_FIRST_OPTION
    updatePricingButtons()

    binding.btnFirstOption.setOnClickListener {
      pricingPeriod = PRICING_FIRST_OPTION
      updatePricingButtons()
    }

    binding.btnSecondOption.setOnClickListener {
      pricingPeriod = PRICING_SECOND_OPTION
      updatePricingButtons()
    }

    binding.tvChoosePlan.setOnClickListener {
      // Any value other than the two constants falls back to the first package.
      val chosenPackage =
        when (pricingPeriod) {
          PRICING_FIRST_OPTION -> firstPackage
          PRICING_SECOND_OPTION -> secondPackage
          else -> firstPackage
        }

      if (chosenPackage != null) {
        PaywallManager.launch(
          activity = this,
          packageToPurchase = chosenPackage,
          entitlementId = R.string.revcat_entitlement_premium,
          subscriptionTag = intent?.getStringExtra(INTENT_EXTRA_SUBS_TAG) ?: ""
        ) { result ->
          when {
            // Success finishes the screen, a user cancel shows nothing, and every other outcome
            // shows a toast and keeps the paywall open.
            result.success -> {
              // Purchased
              finishWithPurchaseSuccess(layoutType)
            }

            !result.cancelled -> {
              Toast.makeText(
                this,
                R.string.purchase_process_not_completed,
                Toast.LENGTH_SHORT
              ).show()
            }
          }
        }
      } else {
        Toast.makeText(this, R.string.first_product_doesnt_exist, Toast.LENGTH_SHORT).show()
      }
    }

    // RevenueCat

    PaywallManager.getOfferings { packageList ->
      Log.d("SubscriptionActivity", "packageList: $packageList")
      // getOrNull leaves a slot null when fewer packages arrive, and the list order decides which
      // package is shown as first and which as second.
      firstPackage = packageList.getOrNull(0)
      secondPackage = packageList.getOrNull(1)

      updateTextViews()
    }

    // Fitting the Content to the Screen

    fitScreen()

    // Builds an android.resource URI from the app's package name and the raw resource id, so the
    // video plays from the app's own resources.
    val videoUri = "android.resource://${packageName}/${R.raw.sub_a_baincountdown}"

    binding.vvSubsASubscription.setVideoURI(Uri.parse(videoUri))

    binding.vvSubsASubscription.setOnPreparedListener { mediaPlayer ->
      mediaPlayer.isLooping = true
    }

    // Logged only on the first creation, not when the activity is recreated with saved state after
    // a configuration change.
    if (savedInstanceState == null) {
      Firebase.analytics
        .logEvent("subscription_displayed", null)
    }
  }

  /**
   * Shared by restore and purchase: pre-main mode opens the next activity, and both modes return
   * RESULT_OK, which launch turns into a call to cb.
   */
  private fun finishWithPurchaseSuccess(layoutType: Int) {
    if (layoutType == LAYOUT_PRE_MAIN) {
      startNextActivity()
    }

    setResult(RESULT_OK)
    finish()
  }

  private fun fitScreen() {
    window?.let {
      WindowInsetUtils.setupWindow(it)
    }

    // The root takes the bottom system-bar inset and the content container takes the top one.
    WindowInsetUtils.setOnApplyInsetsListener(binding.root, BottomInsetListener.instance)
    WindowInsetUtils.setOnApplyInsetsListener(binding.ccSubsAContentContainer, TopInsetListener.instance)
  }

  private fun displayChooseOverlay() {
    with(binding) {
      choosePlanOverlay.visibility = View.VISIBLE
      // Hides the overlay again 2000 ms later on the main thread.
      Handler(Looper.getMainLooper()).postDelayed({
        choosePlanOverlay.visibility = View.GONE
      }, 2000L)
    }
  }

  private fun startNextActivity() {
    // The extra holds the class name stored by createNextActivityIntent; when it is absent nothing
    // is started and the activity just finishes.
    val nextActivityClassName = intent?.getStringExtra(INTENT_EXTRA_NEXT_ACTIVITY)

    if (nextActivityClassName != null) {
      val nextActivityClass = Class.forName(nextActivityClassName)

      startActivity(Intent(this, nextActivityClass))
    }
  }

  override fun onPause() {
    super.onPause()

    // The video is paused here and resumed in onResume; looping is set once the player is
    // prepared.
    binding.vvSubsASubscription.pause()
  }

  override fun onResume() {
    super.onResume()

    binding.vvSubsASubscription.start()
  }

  private fun updateTextViews() {
    val firstProduct = firstPackage?.product
    val secondProduct = secondPackage?.product

    // Without a first product neither option button is made visible, and no labels are filled.
    if (firstProduct == null) {
      Log.e("SubscriptionActivity", "First product doesn't exist")
      return
    }

    with(binding) {
      btnFirstOption.visibility = View.VISIBLE

      tvFirstOptionPeriod.setText(getPeriodTextId(firstProduct.period?.iso8601))

      tvFirstOptionPrice.setText(firstProduct.price.formatted)

      evaluateFreeUsage(firstProduct, tvSubsAFirstOptionFreeTrial)

      // With only one product the second button stays hidden and the selection is forced back to
      // the first option.
      if (secondProduct == null) {
        Log.e("SubscriptionActivity", "Second product doesn't exist")

        pricingPeriod = PRICING_FIRST_OPTION
        updatePricingButtons()

        return
      }

      btnSecondOption.visibility = View.VISIBLE

      tvSecondOptionPeriod.setText(getPeriodTextId(secondProduct.period?.iso8601))

      tvSecondOptionPrice.setText(secondProduct.price.formatted)

      evaluateFreeUsage(secondProduct, tvSecondOptionFreeTrial)

      // Days of the second period divided by days of the first. Example: P1M and P1Y give 365 / 30
      // ≈ 12.17, and 9.99 monthly against 59.99 yearly gives 1 − 59.99 / (9.99 × 12.17) ≈ 0.506,
      // formatted as "51%".
      val discountRatioFloat =
        (getPeriodUnits(secondProduct.period?.iso8601).toDouble() / getPeriodUnits(firstProduct.period?.iso8601))

      val discountPercentage =
        NumberFormat.getPercentInstance()
          .format(1 - (secondProduct.price.amountMicros / (firstProduct.price.amountMicros * discountRatioFloat)))

      tvSubsASecondOptionDiscountPercentage.setText(getString(R.string.percentage_discount, discountPercentage))
    }
  }

  @StringRes
  private fun getPeriodTextId(period: String?): Int {
    // Maps the ISO 8601 period string to a label; null or any unlisted period gets period_default.
    return when (period) {
      "P3D" -> R.string.period_day_three
      "P1W" -> R.string.period_week_one
      "P1M" -> R.string.period_month_one
      "P3M" -> R.string.period_month_three
      "P6M" -> R.string.period_month_six
      "P1Y" -> R.string.period_year_one
      else -> R.string.period_default
    }
  }

  /**
   * Approximates each period in days, with a month as 30 and a year as 365; null or unlisted
   * periods give 0.
   */
  private fun getPeriodUnits(period: String?): Int {
    return when (period) {
      "P3D" -> 3
      "P1W" -> 7
      "P1M" -> 30
      "P3M" -> 90
      "P6M" -> 180
      "P1Y" -> 365
      else -> 0
    }
  }

  private fun evaluateFreeUsage(product: StoreProduct, freeUsageTextView: TextView) {
    // Reads the billing period of the free phase of the default option; a null anywhere in the
    // chain gives 0 units, so the note is hidden.
    val offeringFreeUsage = product.defaultOption?.freePhase?.billingPeriod?.iso8601
    val freeUsageTotalUnits = getPeriodUnits(offeringFreeUsage)

    if (freeUsageTotalUnits == 0) {
      freeUsageTextView.visibility = View.GONE
      return
    }

    freeUsageTextView.visibility = View.VISIBLE

    try {
      // A P1W trial, for example, gives 7 as the format argument; if the exception has no message,
      // nothing is logged.
      freeUsageTextView.setText(getString(R.string.free_trial_days_total, freeUsageTotalUnits))
    } catch (e: Exception) {
      Log.e("EvaluateFreeUsage", e.message ?: return)
    }
  }

  private fun updatePricingButtons() {
    // Exactly one button is selected, because pricingPeriod only ever holds one of the two
    // constants.
    binding.btnFirstOption.isSelected = pricingPeriod == PRICING_FIRST_OPTION
    binding.btnSecondOption.isSelected = pricingPeriod == PRICING_SECOND_OPTION
  }

  // Override onBackPressed to do nothing
  override fun onBackPressed() {
    // Do nothing intentionally
  }

  /**
   * Implements Function2 so it can be passed as the inset callback; it keeps no state, so one
   * shared instance serves every call.
   */
  private class BottomInsetListener : Function2<View, WindowInsetsCompat, Unit> {

    override fun invoke(view: View, windowInsetsCompat: WindowInsetsCompat) {
      applyBottomInset(view, windowInsetsCompat)
    }

    private fun applyBottomInset(view: View, parentWindowInsetsCompat: WindowInsetsCompat) {
      // Getting the system bar insets
      val parentInsets = parentWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())

      // Applying the bottom inset
      WindowInsetUtils.setBottomInset(view, parentInsets.bottom)
    }

    companion object {

      val instance = BottomInsetListener()
    }
  }

  /**
   * Same shape as BottomInsetListener, but it applies the top system-bar inset instead.
   */
  private class TopInsetListener : Function2<View, WindowInsetsCompat, Unit> {

    override fun invoke(view: View, windowInsetsCompat: WindowInsetsCompat) {
      applyTopInset(view, windowInsetsCompat)
    }

    private fun applyTopInset(view: View, parentWindowInsetsCompat: WindowInsetsCompat) {
      // Getting the system bar insets
      val parentInsets = parentWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())

      // Applying the top inset
      WindowInsetUtils.setTopInset(view, parentInsets.top)
    }

    companion object {

      val instance = TopInsetListener()
    }
  }

  companion object {

    private const val LAYOUT_PRE_MAIN = 1
    private const val LAYOUT_MAIN_CLICK = 2

    private const val INTENT_EXTRA_LAYOUT_TYPE = "layout_type"
    private const val INTENT_EXTRA_SUBS_TAG = "subs_tag"
    private const val INTENT_EXTRA_NEXT_ACTIVITY = "next_activity"

    private const val PRICING_FIRST_OPTION = 1
    private const val PRICING_SECOND_OPTION = 2

    /**
     * Starts pre-main mode: it stores the next activity's canonical class name, and purchases made
     * here are tagged "pre_main".
     */
    fun createNextActivityIntent(
      context: Context,
      nextActivityClass: Class<*>
    ): Intent {
      return Intent(context, SubscriptionActivity::class.java).apply {
        putExtra(INTENT_EXTRA_LAYOUT_TYPE, LAYOUT_PRE_MAIN)
        putExtra(INTENT_EXTRA_NEXT_ACTIVITY, nextActivityClass.canonicalName)
        putExtra(INTENT_EXTRA_SUBS_TAG, "pre_main")
      }
    }

    /**
     * buildIntent opens the paywall in main-click mode. RESULT_OK from the finished activity calls
     * cb, and any other code calls onFailure if one was given.
     */
    fun launch(
      context: Context,
      tag: String,
      cb: () -> Unit,
      onFailure: (() -> Unit)? = null
    ) {
      val subscriptionIntent = buildIntent(context, tag)

      ResultLauncher.from(context)
        .launch(subscriptionIntent)
        .addOnSuccessListener { result ->
          if (result.resultCode == RESULT_OK) {
            cb()
          } else {
            onFailure?.invoke()
          }
        }
    }

    private fun buildIntent(
      activity: Context,
      subscriptionTag: String
    ): Intent {
      return Intent(activity, SubscriptionActivity::class.java).apply {
        // No next-activity extra is added, so closing or buying in this mode only finishes and
        // returns a result.
        putExtra(INTENT_EXTRA_LAYOUT_TYPE, LAYOUT_MAIN_CLICK)
        putExtra(INTENT_EXTRA_SUBS_TAG, subscriptionTag)
      }
    }
  }
}
