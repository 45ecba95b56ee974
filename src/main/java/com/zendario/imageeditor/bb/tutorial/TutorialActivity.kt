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
    private lateinit var ivTopText: ImageView

    /**
     * There are four pages, and each fragment is created only when its Supplier is called.
     */
    override fun getTutorialPages(): MutableList<Supplier<out Fragment>> {
        return mutableListOf(
            Supplier {
                TutorialPagerFragment.newInstance(2131165471)
            },
            Supplier {
                TutorialPagerFragment.newInstance(2131165472)
            },
            Supplier {
                TutorialPagerFragment.newInstance(2131165473)
            },
            Supplier {
                TutorialPagerFragment.newInstance(2131165474)
            }
        )
    }

    override fun getTutorialConfig(): TutorialConfig {
        return TutorialConfig.Builder()
            .backgroundColor(2131034968)
            .indicator(2131165424, 2131165425)
            .topLayout(2131492985)
            .topButtonSize(70)
            .build()
    }

    override fun getNativeDecors(): AdDecorConfig {
        return AdDecorConfig.Builder(this)
            .cornerRadius(30)
            .defaults()
            .layout(1)
            .titleRes(2131034969)
            .margin(8)
            .textColor(2131034912)
            .backgroundRes(2131034912)
            .create()
    }

    /**
     * When the tutorial ends, the subscription screen opens with MainActivity passed as its target
     * class.
     */
    override fun getNextActivityIntent(): Intent {
        return SubscriptionActivity.createNextActivityIntent(
            this,
            MainActivity::class.java
        )
    }

    override fun getIntersAd(): AdEntryPoint {
        return MainAdLoader.placementFor("admost_tut_inters_enabled")
    }

    override fun getNativeAd(): NativeAdEntryPoint {
        return MainAdLoader.nativeAdFor("admost_tut_native_enabled")
    }

    /**
     * There are four entries, the same count as the tutorial pages.
     */
    override fun getTopButtons(): List<TutorialButton> {
        return listOf(
            TutorialButton(
                R.string.mn_tut_next,
                2131165420
            ),
            TutorialButton(
                R.string.mn_tut_next,
                2131165421
            ),
            TutorialButton(
                R.string.mn_tut_next,
                2131165422
            ),
            TutorialButton(
                R.string.mn_tut_next,
                2131165423
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is assigned after super.onCreate. Reading the lateinit field before this line
        // throws UninitializedPropertyAccessException.
        ivTopText = findViewById(R.id.ivTopText)
    }

    override fun onViewPagerPageSelected(nextPagePosition: Int) {
        super.onViewPagerPageSelected(nextPagePosition)

        // Odd positions (1 and 3) hide the native ad. Even positions leave it as the base class
        // left it.
        if (nextPagePosition % 2 == 1) {
            hideNativeAd()
        }

        // Caption image shown above each page
        val topImage = when (nextPagePosition) {
            // Position 3, and any position beyond the listed ones, falls through to the else
            // caption.
            0 -> 2131165672
            1 -> 2131165409
            2 -> 2131165671
            else -> 2131165417
        }

        ivTopText.setImageResource(topImage)
    }
}
