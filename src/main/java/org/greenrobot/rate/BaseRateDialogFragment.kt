/*
 * Base dialog for rating the app. Subclasses set currentRate, check canRedirectToStore and call
 * goToMarket. The rate and the store threshold are written to the saved-instance bundle and read
 * back in onCreateView, so they survive recreation. When the launched store or browser activity
 * returns, the dialog dismisses itself and reports the rate to listener.
 */
package org.greenrobot.rate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment

open class BaseRateDialogFragment : DialogFragment() {

  companion object {
    const val CURRENT_RATE_KEY = "current_rate"
    const val MIN_RATE_FOR_STORE_REDIRECT_KEY = "min_rate_for_store_redirect"

    const val DEFAULT_RATE = 0
  }

  var listener: RateListener? = null
  var minRateForStoreRedirect = 4
  protected var currentRate = 0

  override fun getTheme(): Int {
    return R.style.Theme_RateDialog_Custom
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    savedInstanceState?.let {
      currentRate = it.getInt(CURRENT_RATE_KEY, DEFAULT_RATE)
      minRateForStoreRedirect = it.getInt(MIN_RATE_FOR_STORE_REDIRECT_KEY, 4)
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(CURRENT_RATE_KEY, currentRate)
    outState.putInt(MIN_RATE_FOR_STORE_REDIRECT_KEY, minRateForStoreRedirect)
  }

  /**
   * Registered as a field initializer so registration happens while the fragment is being created,
   * before it starts, as the Activity Result API requires. Every result code leads to the same
   * callback.
   */
  private val resultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      dismiss()
      listener?.onRated(true, false, currentRate)
    }

  protected fun goToMarket(context: Context) {
    val uri = Uri.parse("market://details?id=${context.packageName}")
    val goMarketIntent = Intent(Intent.ACTION_VIEW, uri)
    goMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    // Checks whether any installed activity handles the market URI. If none does, the same store
    // page is opened through its web address instead.
    val marketAvailable = goMarketIntent.resolveActivity(context.packageManager) != null
    if (marketAvailable) {
      resultLauncher.launch(goMarketIntent)
    } else { // Market (Google play) app seems not installed, let's try to open a web browser
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}"))
      resultLauncher.launch(intent)
    }
  }

  protected fun canRedirectToStore(): Boolean {
    // With the default threshold of 4, a rate of 4 or 5 allows the redirect and a rate of 3 does
    // not.
    return currentRate >= minRateForStoreRedirect
  }
}
