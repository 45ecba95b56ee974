/*
 * Runs a full-screen, paged onboarding flow. The subclass's OnboardingConfig supplies the layout,
 * animation and back-button look, and its createPages list supplies the pages, minus those named
 * in the onboarding_skipped_pages resource. Taps on the content advance through goNext, while back
 * presses and the back button go through goPrevious. On the last page goNext calls
 * finishOnboarding, which shows the interstitial prepared in onCreate and then opens the next
 * activity. The ad flow reports through onFinishAllowed, which takes the finish button out of its
 * loading state. The setup order in onCreate matters because viewPager, backButton and intersAd
 * are lateinit fields that later callbacks read.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import ads.AdEntryPoint
import ads.AdFlowListener
import ads.AdHelper
import ads.AdInitializer
import ads.BaseAdLoader
import ads.InterstitialBuilder
import ads.R
import ads.ResourceUtils

import messaging.InAppMessages

import ui.ViewClicks
import ui.ViewMargins

import util.FragmentSupplier

abstract class BaseOnboardingActivity : AppCompatActivity(), AdFlowListener {

    /** 由子类提供具体配置 */
    abstract fun createConfig(): OnboardingConfig

    /** 懒加载配置 */
    private val configLazy by lazy { createConfig() }
    /**
     * Computed once on first read, which happens in onCreate through
     * setContentView(config.layoutRes); every later read reuses the same instance.
     */
    private val config: OnboardingConfig get() = configLazy

    private val skippedPagesLazy: Set<Int> by lazy { parseSkippedPages() }
    private val skippedPages: Set<Int> get() = skippedPagesLazy

    /**
     * Reads a comma-separated list of 1-based page numbers and returns them 0-based, e.g. "2, 4"
     * gives {1, 3}. Pieces that fail toInt, such as blank or non-numeric ones, are dropped by the
     * catch, and duplicates collapse in the set.
     */
    private fun parseSkippedPages(): Set<Int> {
        val result = mutableSetOf<Int>()
        val raw = ResourceUtils.getString(this, "onboarding_skipped_pages")
        for (part in raw.split(",")) {
            try {
                result.add(part.trim().toInt() - 1)
            } catch (_: NumberFormatException) { }
        }
        return result
    }


    private lateinit var viewPager: ViewPager2
    private var pageAdapter: PageAdapter? = null
    /**
     * Chooses between the animated fake-drag scroll and an instant page jump in goNext.
     */
    private var smoothScroll = true

    private lateinit var intersAd: BaseAdLoader.Interstitial
    /**
     * Remote-config key passed to show() in finishOnboarding; assigned in loadInterstitial.
     */
    private lateinit var intersShowRCKey: String

    /**
     * Set by onFinishAllowed and never cleared, so the finish button stays out of its loading state from then on.
     */
    private var finishRequested = false

    private var dotsIndicator: DotsIndicator? = null
    protected lateinit var backButton: ImageView
        private set
    /** 防重复触发 finishOnboarding */
    private var finishStarted = false

    /** 抽象方法 — 由子类提供分页 */
    abstract fun createPages(): List<FragmentSupplier>

    /**
     * 由子类提供插屏广告配置
     */
    abstract fun getAdConfig(): AdEntryPoint?

    abstract fun setFinishButtonState(isLoading: Boolean)

    /**
     * 返回最后一页按钮文字资源 ID
     */
    val lastPageButtonTextRes: Int = R.string.mn_onboarding_last_page_button_text

    /**
     * 返回 onboarding 完成后的默认跳转 Intent
     */
    abstract fun getNextIntent(): Intent

    /**
     * intersAd.isReady() 为 false 时的跳转 Intent，返回 null 时使用 getNextIntent()
     */
    protected open fun getSkipIntent(): Intent? = null

    /**
     * Zero before setupViewPager creates the adapter, so isLastPage then compares against -1.
     */
    protected fun getPageCount(): Int = pageAdapter?.itemCount ?: 0

    /** 获取内容视图 */
    protected fun getContentView(): View {
        // Child 0 is the layout from setContentView, because the back-button container and debug
        // overlay are appended after it at higher indices.
        return (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
    }

    /** 当前页号（0 基） */
    val currentPage: Int get() = viewPager.currentItem
    protected fun isLastPage(): Boolean {
        return viewPager.currentItem == getPageCount() - 1
    }

    /**
     * Callback from the ad flow; once it arrives, refreshLastPageState takes the non-loading
     * branch on every page.
     */
    override fun onFinishAllowed() {
        finishRequested = true
        refreshLastPageState()
    }

    /**
     * 刷新完成按钮：处于最后一页且尚未收到 onFinishAllowed 时显示加载状态，否则恢复。
     */
    private fun refreshLastPageState() {
        if (isLastPage() && !finishRequested) {
            setFinishButtonState(true)
        } else {
            setFinishButtonState(false)
        }
    }

    /**
     * 前进到下一页；已在最后一页时结束 onboarding
     */
    fun goNext() {
        // Ignores calls while smoothScrollToPage is fake-dragging, so a second tap can't start
        // another drag in mid-animation.
        if (viewPager.isFakeDragging) return
        val page = pageAdapter ?: return
        val pageCount = page.itemCount
        val nowCurrent = viewPager.currentItem
        // For example, with 4 pages, indices 0 to 2 scroll forward and index 3 finishes.
        if (nowCurrent < pageCount - 1) {
            // 普通下一页
            if (smoothScroll) {
                // Moves one page width using the configured duration and interpolator, then
                // refreshes the dots when the animation ends.
                viewPager.smoothScrollToPage(
                    nowCurrent + 1,
                    config.duration,
                    config.interpolator,
                    dotsIndicator
                )
            } else {
                viewPager.setCurrentItem(nowCurrent + 1, false)
            }
        }
        else {
            Firebase.analytics.logEvent("tutorial_last_page_button_clicked", null)
            finishOnboarding()
        }
    }

    fun goPrevious() {
        // Uses the same fake-drag guard as goNext. On page 0 nothing happens, and because the back
        // callback always consumes the press, the activity stays open.
        if (viewPager.isFakeDragging) return
        val now = viewPager.currentItem
        if (now > 0) {
            viewPager.currentItem = now - 1
        }
    }

    /**
     * Also called by setupLongPress when long press is enabled, which leaves page changes to taps,
     * buttons and back.
     */
    fun setSwipeDisabled(disabled: Boolean) { viewPager.isUserInputEnabled = !disabled }

    // 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        // 提前创建 decorView
        window?.decorView

        super.onCreate(savedInstanceState)
        setContentView(config.layoutRes)

        // Order matters: setupLongPress needs viewPager for setSwipeDisabled, and backButton must
        // exist before the first onPageSelected reads it in updateBackVisibility.
        setupViewPager()
        setupLongPress()
        setupBackButton()
        setupTapTarget()
        // intersAd must be assigned here before finishOnboarding can run.
        loadInterstitial()

        // Logged only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            Firebase.analytics.logEvent("tutorial_started", null)
        }

        // Records today's date on every creation, including recreations;
        // ShowFrequencyGate.shouldShow reads this date for its once and daily modes.
        ShowFrequencyGate.markShown(this)

        InAppMessages.trigger(this, "tutorial_start") {}

        // 返回键：回到上一页
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Firebase.analytics.logEvent("tutorial_back_pressed", null)
                goPrevious()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Applied on each resume so the bars are hidden again after returning to this activity; a
        // swipe shows them only transiently.
        hideSystemBars()
    }

    /**
     * 使用 WindowInsetsControllerCompat 隐藏系统栏。
     */
    private fun hideSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    private fun setupViewPager() {
        val pages = createPages()
        val filteredPages = filterPages(pages)
        pageAdapter = PageAdapter(this, filteredPages)

        viewPager = findViewById(R.id.onboarding_view_pager)
        viewPager.setAdapter(pageAdapter)
        viewPager.setPageTransformer(config.pageTransformer)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@BaseOnboardingActivity.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Runs on every page change, including those made by goNext and goPrevious. Analytics
            // page names are 1-based, so position 0 logs tutorial_page1_seen.
            override fun onPageSelected(position: Int) {
                // 1. 延后刷新最后一页按钮状态
                viewPager.post { refreshLastPageState() }

                // 2. 维护返回按钮显隐
                updateBackVisibility(position)

                // 3. 子类可扩展回调
                onPageSelectedHook(position)
                Firebase.analytics.logEvent("tutorial_page${position + 1}_seen", null)
            }
        })
    }

    protected open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /** 页面滚动到某一页后的扩展点（默认什么都不做） */
    protected open fun onPageSelectedHook(position: Int) {}

    private fun updateBackVisibility(position: Int) {
        // The button is hidden on the first page, and on every page when the config turns it off.
        val showBack = position > 0 && config.showBackButton
        backButton.visibility = if (showBack) View.VISIBLE else View.GONE
    }

    private fun setupLongPress() {
        // When enabled, swiping is turned off and the content view's touch listener takes over. A
        // long press calls onLongPressStart, and the ACTION_UP that follows calls onLongPressEnd
        // instead of advancing. Any other ACTION_UP away from the last page calls goNext.
        if (!config.longPressEnabled) return
        var longPressed = false
        setSwipeDisabled(true)
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) { longPressed = true; onLongPressStart() }
        })
        // Returning true consumes every event, so the detector keeps receiving the whole gesture.
        getContentView().setOnTouchListener { _, ev ->
            ev?.let { detector.onTouchEvent(it) }
            if (ev.action == MotionEvent.ACTION_UP) {
                if (longPressed) { onLongPressEnd(); longPressed = false }
                else if (!isLastPage()) goNext()
            }
            true
        }
    }

    open fun onLongPressStart() {}
    open fun onLongPressEnd() {}

    // -----------------------------------------------------------------------------------------
    //                              内部工具
    // -----------------------------------------------------------------------------------------

    /**
     * 过滤分页列表，根据 RC 配置跳过需要隐藏的页；全部被跳过时保留第一页
     */
    protected fun <T> filterPages(original: List<T>): List<T> {
        // For example, five pages with skipped {1, 3} keep indices 0, 2 and 4, and skipped indices
        // beyond the list size have no effect. If every page is skipped, only the first is kept.
        // original must not be empty, since first() throws on an empty list.
        val skipped = skippedPages

        val filtered = original.filterIndexed { index, _ -> index !in skipped }
        if (filtered.isEmpty()) return listOf(original.first())
        return filtered
    }

    private fun loadInterstitial() {
        val cfg = getAdConfig()
        // Without an ad config the key falls back to a fixed string, so show() always receives a
        // key.
        intersShowRCKey = cfg?.showRCKey ?: "_dummy_inters_loader_always_disabled"
        // A configured loader is built only when the config exists and its remote-config flag is
        // true. Otherwise the config's loadAd still runs but its result is discarded, and a plain
        // InterstitialBuilder holding just this activity is used.
        intersAd = if (cfg != null && ResourceUtils.getBoolean(this, cfg.showRCKey))
            cfg.loadAd(this).build(this)
        else {
            cfg?.loadAd(this)
            InterstitialBuilder().setActivity(this).build(this)
        }
    }

    private fun setupTapTarget() {
        // In debug mode only, adds a transparent full-screen overlay with a 48dp square at the
        // bottom-left; clicking the square hands this activity to the ad debug handler, if one is
        // set.
        if (!AdHelper.isDebug(this)) return

        val rootContent = findViewById<ViewGroup>(android.R.id.content)
        val tapOverlay = FrameLayout(this)
        rootContent.addView(
            tapOverlay,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val hitPx = AdHelper.dpToPx(this, 48)
        val hitView = View(this)
        val lp = FrameLayout.LayoutParams(hitPx, hitPx, Gravity.BOTTOM or Gravity.LEFT)
        tapOverlay.addView(hitView, lp)

        ViewClicks.setOnClick(hitView) { AdInitializer.getInstance()?.debugHandler?.accept(this) }
    }

    private fun setupBackButton() {
        // The container sits over the content, so the back button is placed at the top-start
        // corner regardless of the subclass layout.
        val rootContent = findViewById<ViewGroup>(android.R.id.content)
        val topContainer = FrameLayout(this)
        rootContent.addView(
            topContainer,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        backButton = ImageView(this)
        backButton.setImageResource(config.backIconRes)
        backButton.setVisibility(View.GONE)

        // Non-negative sizes are dp and get converted, so the default 36 becomes dpToPx(36).
        // Negative values pass through unchanged, which lets LayoutParams constants such as
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) be used.
        val size = if (config.backButtonSize >= 0) AdHelper.dpToPx(this, config.backButtonSize) else config.backButtonSize
        val lp = FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.TOP)
        topContainer.addView(backButton, lp)
        // Both margins are dp converted to pixels: 52 at the top and 8 at the start.
        ViewMargins.setMarginTop(backButton, AdHelper.dpToPx(this, 52))
        ViewMargins.setMarginStart(backButton, AdHelper.dpToPx(this, 8))

        ViewClicks.setOnClick(backButton) { goPrevious() }
    }

    // finishOnboarding: 展示插屏后跳转

    private fun finishOnboarding() {
        // 防抖：避免多次触发导致重复跳转
        if (finishStarted) return
        finishStarted = true

        Firebase.analytics.logEvent("tutorial_finished", null)
        // Readiness is sampled before show(), so the choice between the next and skip intents
        // reflects the state at tap time, not after the ad.
        val shouldDoNext = intersAd.isReady()
        // The activity closes only inside the nested callbacks: first the ad completion, then the
        // tutorial_end in-app message, and only then the target starts and finish() runs.
        intersAd.show("tut_inters", this, intersShowRCKey) {
            InAppMessages.trigger(this, "tutorial_end") {
                Firebase.analytics.logEvent("user_at_home", null)
                val target = if (shouldDoNext) getNextIntent()
                             else getSkipIntent() ?: getNextIntent()
                startActivity(target)
                finish()
            }
        }
    }

}
