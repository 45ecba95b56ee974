package ads

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Base of the native ad loaders. A subclass creates and loads its network ad in [create] and
 * hands the rendered view to [notifyLoaded]; screens place it through the [NativeAdLoader] that
 * [load] returns.
 */
abstract class BaseNativeLoader {
    private var adView: View? = null
    private var failed = false
    private var container: LinearLayout? = null
    private var style: NativeAdStyle? = null
    private val nativeAdLoader = NativeAdLoader()

    /**
     * Height the container keeps while the ad loads.
     */
    protected abstract fun getLayoutHeight(context: Context): Int

    /**
     * Margin around the ad when its style gives none.
     */
    protected abstract fun getDefaultMargin(): NativeAdStyle.Margin

    protected abstract fun getType(): String

    /**
     * Creates the network ad and starts loading it into a view.
     */
    protected abstract fun create(activity: Activity)

    /**
     * Starts loading (unless the user is premium) and returns the handle screens place the ad
     * with.
     */
    fun load(activity: Activity): NativeAdLoader {
        if (!AdHelper.isPremium) create(activity)
        return nativeAdLoader
    }

    protected fun notifyLoaded(view: View) {
        failed = false
        adView = view
        container?.let { attach(it, style) }
    }

    protected fun notifyFailed() {
        failed = true
        container?.let { hideContainer(it) }
    }

    protected fun notifyClicked() {
        Log.d("QW_BaseNativeLoader", "clicked: ${getType()}")
    }

    private fun attach(linearLayout: LinearLayout, nativeAdStyle: NativeAdStyle?) {
        val view = adView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        linearLayout.removeAllViews()
        linearLayout.minimumHeight = 0
        val context = linearLayout.context
        val margin = nativeAdStyle?.margin ?: getDefaultMargin()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            AdHelper.dpToPx(context, margin.horizontalMargin), AdHelper.dpToPx(context, margin.verticalMargin),
            AdHelper.dpToPx(context, margin.horizontalMargin), AdHelper.dpToPx(context, margin.verticalMargin)
        )
        nativeAdStyle?.let { applyStyle(view, it) }
        linearLayout.addView(view, params)
        linearLayout.visibility = View.VISIBLE
    }

    private fun applyStyle(view: View, style: NativeAdStyle) {
        fun part(id: Int, shown: Boolean) {
            view.findViewById<View>(id)?.visibility = if (shown) View.VISIBLE else View.GONE
        }
        part(R.id.options_view, style.adChoicesShown)
        part(R.id.ad_call_to_action, style.callToActionShown)
        part(R.id.ad_app_icon, style.iconShown)
        part(R.id.media_view_container, style.mediaShown)
        style.background?.let { view.background = it }
        style.backgroundColor?.let { view.setBackgroundColor(it) }
        style.titleColor?.let { view.findViewById<TextView>(R.id.ad_headline)?.setTextColor(it) }
        style.bodyColor?.let { view.findViewById<TextView>(R.id.ad_body)?.setTextColor(it) }
        view.findViewById<TextView>(R.id.ad_call_to_action)?.let { cta ->
            style.ctaBackground?.let { cta.background = it }
            style.ctaColor?.let { cta.background = ColorDrawable(it) }
            style.ctaTextColor?.let { cta.setTextColor(it) }
        }
        if (style.padding > 0) view.setPadding(style.padding, style.padding, style.padding, style.padding)
    }

    /**
     * The handle of one loader's native ad.
     */
    inner class NativeAdLoader {

        /**
         * Places the ad in [linearLayout] styled by [nativeAdStyle]; until it has loaded the
         * container keeps the ad's height, and it is hidden when the ad fails or the user is
         * premium.
         */
        fun show(linearLayout: LinearLayout, nativeAdStyle: NativeAdStyle?) {
            if (AdHelper.isPremium || failed) {
                hideContainer(linearLayout)
                return
            }
            container = linearLayout
            style = nativeAdStyle
            if (adView != null) {
                attach(linearLayout, nativeAdStyle)
            } else {
                linearLayout.minimumHeight = getLayoutHeight(linearLayout.context)
                linearLayout.visibility = View.VISIBLE
            }
        }

        /**
         * Takes the ad out of [linearLayout] when that container is going away.
         */
        fun destroy(linearLayout: LinearLayout) {
            if (container == linearLayout) {
                adView?.let { linearLayout.removeView(it) }
                container = null
                style = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun hideContainer(linearLayout: LinearLayout) {
            linearLayout.removeAllViews()
            linearLayout.visibility = View.GONE
        }
    }
}
