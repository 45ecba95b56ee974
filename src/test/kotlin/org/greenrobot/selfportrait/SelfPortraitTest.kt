package org.greenrobot.selfportrait

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import ads.BaseAdLoader
import ads.BaseAdManager
import ads.BaseNativeLoader
import ads.ResourceUtils
import com.google.firebase.provider.FirebaseInitProvider
import config.ServerSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The portrait maker against the server replacement: Effect lists the portraits, Mix uploads the
 * photo and runs, the frames arrive by push and unpack, and Transition shows them on its slider.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class SelfPortraitTest {
    private lateinit var server: AppServer

    @Before
    fun start() {
        server = AppServer.start(0)
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // Ads without a network: no interstitial loads, so each ad step goes straight on.
        ResourceUtils.init(RuntimeEnvironment.getApplication(), emptyMap())
        val ads = object : BaseAdManager() {
            override fun createInterstitialAd(context: Activity): BaseAdLoader.InterstitialAd? = null
            override fun createNativeAd(context: Activity): BaseNativeLoader.NativeAdLoader? = null
        }
        SelfPortraitModule.configure(ads.placementFor("self_portrait_inters_enabled"), ads.nativeAdFor("self_portrait_native_enabled"))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun mixMakesFramesAndTransitionShowsThem() {
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "photo.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.sp_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.effectFragment, bundleOf("image_uri" to Uri.fromFile(photo)))
        waitFor("the portraits load") { activity.findViewById<View>(R.id.btnMix)?.visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.btnMix).performClick()
        waitFor("the frames arrive") { host.navController.currentDestination?.id == R.id.transitionFragment }

        waitFor("the frames decode") { activity.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        assertEquals(11, activity.findViewById<SeekBar>(R.id.seekBar).max)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }
}
