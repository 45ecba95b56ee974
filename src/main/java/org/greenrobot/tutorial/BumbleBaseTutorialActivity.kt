/*
 * Tutorial screen whose pages, top layout, buttons, ads and next screen all come from the
 * subclass. onCreate builds one top button per TutorialButton and one dot per page, then starts
 * the pager, loads the interstitial and shows the native ad. Each page change marks that page's
 * dot and top button and sets the next label from the button list. goNext advances the pager until
 * the last page, then shows the interstitial once and opens the next screen from its callback.
 */
package org.greenrobot.tutorial

import ads.AdEntryPoint
import ads.NativeAdEntryPoint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Supplier
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.onboarding.PageAdapter
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.zendario.imageeditor.bb.R
import org.greenrobot.qwerty.common.AdDecorConfig
import util.FragmentSupplier

/**
 * Base tutorial screen: the subclass's pages in a pager under its top layout and top buttons, dots,
 * a next button and a native ad. The interstitial is loaded at start and shown after the last
 * page; when it closes the subclass's next screen opens.
 */
abstract class BumbleBaseTutorialActivity : AppCompatActivity() {

    /**
     * The number of suppliers sets the number of dots and which page counts as last.
     */
    abstract fun getTutorialPages(): MutableList<Supplier<out Fragment>>

    abstract fun getTutorialConfig(): TutorialConfig

    /**
     * Turned into a native style in onCreate, once per creation of the activity.
     */
    abstract fun getNativeDecors(): AdDecorConfig

    abstract fun getNextActivityIntent(): Intent

    abstract fun getIntersAd(): AdEntryPoint

    abstract fun getNativeAd(): NativeAdEntryPoint

    /**
     * One per page, in page order.
     */
    abstract fun getTopButtons(): List<TutorialButton>

    private lateinit var viewPager: ViewPager2
    private lateinit var nextButton: TextView
    private lateinit var nativeContainer: LinearLayout
    private val dots = mutableListOf<ImageView>()
    private val topButtons = mutableListOf<ImageView>()
    /**
     * Set on the first tap past the last page, so repeated taps cannot show the interstitial or
     * start the next screen twice.
     */
    private var finishStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        val config = getTutorialConfig()
        findViewById<View>(R.id.tutRoot).setBackgroundResource(config.backgroundColor)

        // With attachToRoot true, inflate returns the container, so llButtons is looked up inside
        // the container holding the new layout.
        val top = layoutInflater.inflate(config.topLayout, findViewById(R.id.tutTopContainer), true)
        val buttonRow = top.findViewById<LinearLayout>(R.id.llButtons)
        // Size in dp converted to pixels: 61 dp at density 2.75 gives 167.75, truncated to 167.
        val size = (config.topButtonSize * resources.displayMetrics.density).toInt()
        for (button in getTopButtons()) {
            val image = ImageView(this)
            image.setImageResource(button.btnImg)
            // Each image sits in a wrapper of width 0 and weight 1, so the buttons share the row
            // equally and each image is centred in its share.
            buttonRow.addView(LinearLayout(this).apply {
                gravity = android.view.Gravity.CENTER
                addView(image, LinearLayout.LayoutParams(size, size))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            topButtons.add(image)
        }

        val pages = getTutorialPages().map { page -> FragmentSupplier { page.get() } }
        val dotRow = findViewById<LinearLayout>(R.id.tutDots)
        // Dots match pages by index, which onViewPagerPageSelected relies on.
        repeat(pages.size) {
            val dot = ImageView(this)
            dot.setImageResource(config.indicatorUnselected)
            dotRow.addView(dot, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Dots are spaced by a tenth of the button size: 167 px gives 16 px on each side.
                marginStart = size / 10
                marginEnd = size / 10
            })
            dots.add(dot)
        }

        viewPager = findViewById(R.id.tutViewPager)
        viewPager.adapter = PageAdapter(this, pages)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onViewPagerPageSelected(position)
            }
        })

        nextButton = findViewById(R.id.tutNextButton)
        nextButton.setOnClickListener { goNext() }

        nativeContainer = findViewById(R.id.tutNativeContainer)
        // Loaded at start so it can be ready by the last page.
        getIntersAd().loadAd(this)
        getNativeAd().show(this, nativeContainer, getNativeDecors().toNativeAdStyle())

        // Null only on first creation, so recreating the activity does not log the start again.
        if (savedInstanceState == null) {
            Firebase.analytics.logEvent("tutorial_started", null)
        }
    }

    /**
     * Marks the page's dot and top button and sets the page's next label; the native ad shows
     * again unless the subclass hides it.
     */
    open fun onViewPagerPageSelected(nextPagePosition: Int) {
        val config = getTutorialConfig()
        for ((i, dot) in dots.withIndex()) {
            dot.setImageResource(if (i == nextPagePosition) config.indicatorSelected else config.indicatorUnselected)
        }
        for ((i, button) in topButtons.withIndex()) {
            // Only the current page's button is fully opaque; the rest are dimmed to 0.4.
            button.alpha = if (i == nextPagePosition) 1f else 0.4f
        }
        // With fewer buttons than pages, the label from the last matching page stays.
        getTopButtons().getOrNull(nextPagePosition)?.let { nextButton.setText(it.text) }
        // Reset on every page change, so a subclass that wants the ad hidden calls hideNativeAd
        // after super.
        nativeContainer.visibility = View.VISIBLE
    }

    fun hideNativeAd() {
        nativeContainer.visibility = View.GONE
    }

    /**
     * Next page; after the last one the interstitial, then the next screen.
     */
    private fun goNext() {
        val position = viewPager.currentItem
        // With 3 pages, positions 0 and 1 advance; position 2 goes on to finish. With no adapter
        // the limit is -1, so it finishes at once.
        if (position < (viewPager.adapter?.itemCount ?: 0) - 1) {
            viewPager.currentItem = position + 1
            return
        }
        if (finishStarted) return
        finishStarted = true
        Firebase.analytics.logEvent("tutorial_finished", null)
        // The next screen starts only from this callback, and finish removes the tutorial from the
        // back stack.
        getIntersAd().showAd("tut_inters", this) {
            Firebase.analytics.logEvent("user_at_home", null)
            startActivity(getNextActivityIntent())
            finish()
        }
    }
}
