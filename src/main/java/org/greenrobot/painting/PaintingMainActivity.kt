/*
 * Hosts the painting screens and holds the state that its fragments read: the chosen style id and
 * the title text. onCreate turns on edge-to-edge drawing, inflates the layout, sets a fallback
 * title, then asks PaintingModule to load an ad and supply the real title. After that it pads the
 * root for system bars and the keyboard. Fragments reach it by casting their activity and calling
 * getAppTitle, setStyleId and showInterstitial.
 */
package org.greenrobot.painting

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import insets.applyMargin
import insets.applyPadding
import insets.imeInsets
import views.applyInsetsListener
import insets.systemBarsInsets
import org.greenrobot.painting.databinding.ActivityPaintingMainBinding
import org.greenrobot.painting.R.string as StringRes

class PaintingMainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaintingMainBinding

    /**
     * Starts as "asheville" until a fragment calls setStyleId; nullable because the setter accepts
     * null.
     */
    private var styleId: String? = "asheville"
    private var title: String = ""

    /**
     * Besides loading the ad, this overwrites title with the module's string, so it must run after
     * the fallback assignment in onCreate.
     */
    private fun initAds() {
        val module = PaintingModule.instance()
        module.ads().loadAd(this)
        title = getString(module.titleRes())
    }

    private fun setupWindowInsets() {
        val root = binding.root
        // System bar insets become padding, and keyboard insets become margin, so content stays
        // clear of the bars and moves above the keyboard.
        root.applyInsetsListener { view, windowInsets ->
            view.applyPadding(windowInsets.systemBarsInsets())
            view.applyMargin(windowInsets.imeInsets())
        }
        WindowCompat
            .getInsetsController(window, window.decorView)
            .setAppearanceLightStatusBars(false)
    }

    fun getAppTitle(): String = title

    fun getStyleId(): String? = styleId

    fun setStyleId(styleId: String?) {
        this.styleId = styleId
    }

    fun showInterstitial(callback: () -> Unit) {
        // "painting_inters" is the ad placement key; the caller's callback runs when the ad module
        // invokes the completion lambda.
        PaintingModule.instance().ads().showAd("painting_inters", this) {
            callback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the content view is set, so the insets listener below
        // receives the bar sizes.
        enableEdgeToEdge()
        binding = ActivityPaintingMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is a fallback; initAds runs next and replaces it with the module's title.
        title = getString(StringRes.painting_painting_app_name)

        initAds()
        setupWindowInsets()

    }

}
