/*
 * Runs the AI painting feature against the local AppServer with the interstitial placement built
 * by NoAds. setUp starts the server, passes it to TestSteps.startFeature, configures
 * PaintingModule and resets the rate counters; tearDown stops the server and clears the
 * ServerSetting property. The first test goes through the style list, the photo pick, the result
 * cache and the share fragment, including the rate prompt on the fourth save. The second places
 * the older home fragment in the container and follows it through progress to share. Asynchronous
 * steps are awaited with TestSteps.waitFor, whose probes return null until the step is done.
 */
package org.greenrobot.painting

import testing.TestSteps
import testing.TestSteps.waitFor
import testing.NoAds
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.robolectric.shadows.ShadowToast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.painting.ResultCache
import android.app.Activity
import config.ServerSetting
import org.greenrobot.rate.RateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AppServer
import server.Images

/**
 * AI paintings through the start flow: the eight local styles, Apply, a picked photo, the run in
 * the chosen style, the push and the zip, then the share screen and its save behind the rate prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaintingsTest {
    private lateinit var server: AppServer
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        TestSteps.startFeature(context, server)
        // The placement comes from the painting_inters_enabled key, so no interstitial comes
        // between the steps.
        PaintingModule.configure(NoAds.placementFor("painting_inters_enabled"))
        // The rate prompt counts saves per process; the app's start resets them.
        RateManager.resetCounters()
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so the next test's setup starts from no property and a new port.
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun chosenStylePaintsThePhotoAndOpensShare() {
        val activity = Robolectric.buildActivity(PaintingMainActivity::class.java).setup().get()
        val styles = activity.findViewById<RecyclerView>(R.id.rv_styles)
        // Eight local styles, before anything comes from the server.
        assertEquals(8, styles.adapter!!.itemCount)
        // Exact 720x1280 specs and a layout pass create the view holders that the click below
        // needs.
        styles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        styles.layout(0, 0, 720, 1280)
        // Position 2 is the style that the assertion below expects to be brushstrokes.
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<View>(R.id.tv_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.photo_select_layout).performClick()
        val photo = Images.drawn("photo", 200, 160)
        TestSteps.pickFromMediaStore(context, Images.jpeg(photo))

        // The share fragment appears only after the push and the zip are done.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.painting_painting_fragment) as? app.painting.ShareFragment }
        assertEquals("brushstrokes", activity.getStyleId())
        // Names sort by creation time: the latest result is the last one, not an older file before it.
        java.io.File(ResultCache.getResultDir(context), "00000.jpg").writeBytes(Images.jpeg(photo))
        // 00000.jpg is newer on disk but sorts before 00001.jpg, and latestResult still returns
        // 00001.jpg.
        assertEquals("00001.jpg", ResultCache.latestResult(context)!!.name)
        val painting = BitmapFactory.decodeFile(ResultCache.latestResult(context)!!.path)
        // Compares the centre pixels with alpha masked off; the 200x160 photo's centre is (100,
        // 80).
        assertNotEquals(photo.getRGB(100, 80) and 0xFFFFFF, painting.getPixel(painting.width / 2, painting.height / 2) and 0xFFFFFF)

        // Save: saved at once, but every fourth save asks for a rating first and saves after it.
        val saved = context.getString(R.string.painting_msg_image_saved_to_gallery)
        val save = activity.findViewById<View>(R.id.tv_save)
        ShadowToast.reset()
        // Saves one to three each toast at once; the reset clears the last toast before the next
        // click.
        repeat(3) {
            save.performClick()
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == saved } }
            ShadowToast.reset()
        }
        // The fourth save shows no toast before the rating.
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        val share = activity.supportFragmentManager.findFragmentById(R.id.painting_painting_fragment)!!
        // The rate dialog is a child of the share fragment, under the tag rate_dialog.
        val rate = waitFor { share.childFragmentManager.findFragmentByTag("rate_dialog") as? DialogFragment }
        // Index 2 is the third star.
        rate.requireView().findViewById<ViewGroup>(R.id.rate_stars).getChildAt(2).performClick()
        rate.requireView().findViewById<View>(R.id.rate_submit).performClick()
        // The save toast appears only after the rating is submitted.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == saved } }
        activity.findViewById<View>(R.id.iv_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(context).nextStartedActivity.action)
    }

    @Test
    fun olderFlowHostedInTheContainerGoesFromHomeThroughProgressToShare() {
        val activity = Robolectric.buildActivity(PaintingMainActivity::class.java).setup().get()
        // Waits until the styles have loaded, beyond a single item.
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_styles).takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        // commitNow makes the swap synchronous, so the view below exists at once.
        activity.supportFragmentManager.beginTransaction().replace(R.id.painting_painting_fragment, FragmentPaintingHome()).commitNow()
        activity.findViewById<View>(R.id.image_painting_painting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The progress screen is found by its FRAGMENT_2 tag.
        val progress = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_2") as FragmentPaintingProgress
        progress.requireView().findViewById<View>(R.id.photo_select_layout).performClick()
        TestSteps.pickFromMediaStore(context, Images.jpeg(Images.drawn("photo", 200, 160)))

        // Share is the last fragment added in this flow.
        val share = waitFor { activity.supportFragmentManager.fragments.lastOrNull() as? FragmentPaintingShare }
        share.requireView().findViewById<View>(R.id.iv_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(context).nextStartedActivity.action)
    }
}
