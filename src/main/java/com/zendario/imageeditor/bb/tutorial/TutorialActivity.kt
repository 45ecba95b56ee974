/*
 * Configures a four-page tutorial screen on top of BumbleBaseTutorialActivity. It supplies the
 * pages, colours and indicator, native ad styling, ad placements, top buttons and the intent for
 * the screen that follows. Each page is a TutorialPagerFragment that is built lazily through a
 * Supplier and shows one drawable. On every page change the base handling runs first. The native
 * ad is then hidden on odd positions, and the caption image above the pages is swapped to match
 * the position.
 */
package com.zendario.imageeditor.bb.tutorial

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.util.Supplier
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.MainActivity
import com.zendario.imageeditor.bb.MainAdLoader
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.SubscriptionActivity
import ads.AdEntryPoint
import ads.NativeAdEntryPoint
import org.greenrobot.qwerty.common.AdDecorConfig
import org.greenrobot.tutorial.BumbleBaseTutorialActivity
import org.greenrobot.tutorial.TutorialButton
import org.greenrobot.tutorial.TutorialConfig

class TutorialActivity : BumbleBaseTutorialActivity() {
    /**
     * Assigned in onCreate and read in onViewPagerPageSelected, so a page-change callback before
     * onCreate has run would hit an uninitialized lateinit.
     */
    private lateinit var ivTopText: ImageView

    /**
     * List index is the page position, so the order here lines up with the captions picked in
     * onViewPagerPageSelected.
     */
    override fun getTutorialPages(): MutableList<Supplier<out Fragment>> {
        return mutableListOf(
            Supplier {
                TutorialPagerFragment.newInstance(R.drawable.tutorial_page_1)
            },
            Supplier {
                TutorialPagerFragment.newInstance(R.drawable.tutorial_page_2)
            },
            Supplier {
                TutorialPagerFragment.newInstance(R.drawable.tutorial_page_3)
            },
            Supplier {
                TutorialPagerFragment.newInstance(R.drawable.tutorial_page_4)
            }
        )
    }

    override fun getTutorialConfig(): TutorialConfig {
        return TutorialConfig.Builder()
            .backgroundColor(R.color.tutorial_background)
            .indicator(R.drawable.tutorial_dot_selected, R.drawable.tutorial_dot_unselected)
            .topLayout(R.layout.layout_tut_top)
            .topButtonSize(70)
            .build()
    }

    override fun getNativeDecors(): AdDecorConfig {
        return AdDecorConfig.Builder(this)
            .cornerRadius(30)
            .defaults()
            .layout(1)
            .titleRes(R.color.main_native_title)
            .margin(8)
            .textColor(R.color.tutorial_native_decor)
            .backgroundRes(R.color.tutorial_native_decor)
            .create()
    }

    /**
     * SubscriptionActivity builds the intent, with MainActivity passed as the class to continue
     * to.
     */
    override fun getNextActivityIntent(): Intent {
        return SubscriptionActivity.createNextActivityIntent(
            this,
            MainActivity::class.java
        )
    }

    /**
     * Each ad placement is looked up by its own key string.
     */
    override fun getIntersAd(): AdEntryPoint {
        return MainAdLoader.placementFor("admost_tut_inters_enabled")
    }

    override fun getNativeAd(): NativeAdEntryPoint {
        return MainAdLoader.nativeAdFor("admost_tut_native_enabled")
    }

    /**
     * Four entries, as many as the pages. All share the same label string and differ only in
     * drawable.
     */
    override fun getTopButtons(): List<TutorialButton> {
        return listOf(
            TutorialButton(
                R.string.mn_tut_next,
                R.drawable.tutorial_top_button_1
            ),
            TutorialButton(
                R.string.mn_tut_next,
                R.drawable.tutorial_top_button_2
            ),
            TutorialButton(
                R.string.mn_tut_next,
                R.drawable.tutorial_top_button_3
            ),
            TutorialButton(
                R.string.mn_tut_next,
                R.drawable.tutorial_top_button_4
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivTopText = findViewById(R.id.ivTopText)
    }

    override fun onViewPagerPageSelected(nextPagePosition: Int) {
        super.onViewPagerPageSelected(nextPagePosition)

        // Positions 1 and 3 hide the native ad, while even positions leave it untouched here.
        if (nextPagePosition % 2 == 1) {
            hideNativeAd()
        }

        // Caption image shown above each page
        val topImage = when (nextPagePosition) {
            // Positions 0 to 2 each get their own caption. The else branch catches 3 and above, so
            // any extra page would repeat the fourth caption.
            0 -> R.drawable.tutorial_caption_1
            1 -> R.drawable.tutorial_caption_2
            2 -> R.drawable.tutorial_caption_3
            else -> R.drawable.tutorial_caption_4
        }

        ivTopText.setImageResource(topImage)
    }
}
