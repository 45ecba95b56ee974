package org.greenrobot.sellelix

import testing.TestSteps
import testing.TestSteps.waitFor
import testing.NoAds
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.sellelix.ResultCache
import android.app.Activity
import config.ServerSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.Images

/**
 * The cartoon effect against the server replacement: pick a photo, upload, run, the push, the zip,
 * the share screen; and the error paths the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartoonTest {
    private lateinit var server: AppServer
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        TestSteps.startFeature(context, server)
        SellelixModule.configure(NoAds.placementFor("sellelix_inters_enabled"))
        org.greenrobot.rate.RateManager.resetCounters()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun photoBecomesCartoonAndOpensShare() {
        val activity = Robolectric.buildActivity(SellelixMainActivity::class.java).setup().get()
        pick(activity, photo("face"))

        val share = waitFor { activity.supportFragmentManager.findFragmentById(R.id.sellelix_fragment) as? app.sellelix.ShareFragment }
        val result = ResultCache.getLatestResult(context)
        assertNotNull(result)
        assertEquals("00001.jpg", result!!.name)
        assertEquals(View.VISIBLE, share.requireView().findViewById<ImageView>(R.id.iv_photo).visibility)

        share.requireView().findViewById<View>(R.id.iv_share).performClick()
        val sent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sent.action)

        // The first save goes straight to the gallery (the rate prompt comes every fourth).
        share.requireView().findViewById<View>(R.id.tv_save).performClick()
        val saved = context.getString(app.sellelix.StringIds.msg_image_saved_to_gallery)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == saved } }

        // The other version's share screen, hosted in the same container, shares the same result.
        val older = FragmentSellelixShare()
        activity.supportFragmentManager.beginTransaction().replace(R.id.sellelix_fragment, older).commitNow()
        older.requireView().findViewById<View>(R.id.iv_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(context).nextStartedActivity.action)
    }

    @Test
    fun failedRunShowsTheMessageAndLetsTheUserTryAgain() {
        server.onRun("cartoonizer") { _, _ -> throw IllegalStateException("local variable 'shape' referenced before assignment") }
        val activity = Robolectric.buildActivity(SellelixMainActivity::class.java).setup().get()
        pick(activity, photo("no face"))

        waitFor { ShadowToast.getTextOfLatestToast()?.toString() }
        assertEquals("Error: " + context.getString(R.string.msg_no_face_detected), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.processing_layout).visibility)
        activity.findViewById<View>(R.id.photo_select_layout).performClick()
        assertNotNull("the user can pick again", waitFor { shadowOf(context).nextStartedActivity })
    }

    @Test
    fun runWithNoAnswerEndsAfterTheTimeout() {
        // The backend takes the run and never pushes a result.
        server.route("POST", "api/run") { AppServer.Reply.json(mapOf("status" to "queued")) }
        val activity = Robolectric.buildActivity(SellelixMainActivity::class.java).setup().get()
        pick(activity, photo("face"))
        waitFor { activity.findViewById<View>(R.id.processing_layout).takeIf { it.visibility == View.VISIBLE } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(76))
        assertEquals(context.getString(app.sellelix.StringIds.processing_too_long), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.processing_layout).visibility)
    }

    /** Taps the photo button and picks [image], placed in MediaStore, in the picker. */
    private fun pick(activity: SellelixMainActivity, image: ByteArray) {
        activity.findViewById<View>(R.id.photo_select_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        TestSteps.pickFromMediaStore(context, image)
    }

    private fun photo(name: String) = Images.jpeg(Images.drawn(name, 200, 160))

}
