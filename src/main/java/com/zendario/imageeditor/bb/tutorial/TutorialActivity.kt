package com.zendario.imageeditor.bb.tutorial

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.util.Supplier
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.AppConfig
import com.zendario.imageeditor.bb.MainActivity
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.SubscriptionActivity
import org.greenrobot.qwerty.common.b_2
import org.greenrobot.qwerty.common.d0_2
import org.greenrobot.qwerty.common.e0_2
import org.greenrobot.tutorial.BumbleBaseTutorialActivity
import org.greenrobot.tutorial.i_2
import org.greenrobot.tutorial.j_2
import org.greenrobot.tutorial.l_2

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

    override fun getTutorialConfig(): j_2 {
        return j_2.a_2()
            .a(2131034968)
            .d(2131165424, 2131165425)
            .e(2131492985)
            .c(70)
            .b()
    }

    override fun getNativeDecors(): b_2 {
        return b_2.a_2(this)
            .r(30)
            .o()
            .n(1)
            .j(2131034969)
            .q(8)
            .f(2131034912)
            .c(2131034912)
            .a()
    }

    /**
     * When the tutorial ends, the subscription screen opens with MainActivity passed as its target
     * class.
     */
    override fun getNextActivityIntent(): Intent {
        return SubscriptionActivity.createIntent(
            this,
            MainActivity::class.java
        )
    }

    override fun getIntersAd(): d0_2 {
        return AppConfig.adConfig.interstitialAd("admost_tut_inters_enabled")
    }

    override fun getNativeAd(): e0_2 {
        return l_2.a(this, AppConfig.adConfig)
            .c("admost_tut_native_enabled")
    }

    /**
     * There are four entries, the same count as the tutorial pages.
     */
    override fun getTopButtons(): List<i_2> {
        return listOf(
            i_2(
                2131951905,
                2131165420
            ),
            i_2(
                2131951905,
                2131165421
            ),
            i_2(
                2131951905,
                2131165422
            ),
            i_2(
                2131951905,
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
