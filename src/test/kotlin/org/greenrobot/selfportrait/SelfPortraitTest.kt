/*
 * Walks the self-portrait feature screen by screen inside SelfPortraitActivity's navigation host,
 * against the local AppServer with ads switched off. Some tests reach a screen the way a user
 * does, through Home's photo pick or Effect's Mix button. Others seed mix_output with twelve
 * frames through frames() and navigate straight to Transition or Result. Frame i is a flat grey of
 * shade(i), so the red channel of a shown bitmap tells which frame is on screen. Server handlers
 * are replaced in single tests to fail a run or a destinations request, and the local waitFor
 * polls for up to 20 seconds while stepping the main looper.
 */
package org.greenrobot.selfportrait

import testing.NoAds
import testing.TestSteps
import testing.TestSteps.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.VideoView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ads.ResourceUtils
import app.download.RemoteZipUtil
import com.google.android.material.tabs.TabLayout
import config.ServerSetting
import org.jcodec.common.io.NIOUtils
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.Images
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The portrait maker against the server replacement: Home picks a photo, Effect lists the portraits,
 * Mix uploads the photo and runs, the frames arrive by push and unpack, Transition shows them on its
 * slider, and Result shows, exports, saves and shares them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class SelfPortraitTest {
    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppServer.start(0)
        // The same feature start as the painting tests, given this test's server.
        TestSteps.startFeature(app, server)
        // Ads without a network: no interstitial loads, so each ad step goes straight on.
        ResourceUtils.init(app, emptyMap())
        // Both the interstitial placement and the native ad placement are built by NoAds.
        SelfPortraitModule.configure(NoAds.placementFor("self_portrait_inters_enabled"), NoAds.nativeAdFor("self_portrait_native_enabled"))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun startOpensHomeAndThePickedPhotoOpensEffect() {
        // Home of the app starts it from its screen.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The module starts its activity from the calling one, so the intent is read from home's
        // shadow.
        SelfPortraitModule.start(home)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SelfPortraitActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java, intent).setup().get()
        val nav = nav(activity)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.addImage).performClick()
        // The bytes of a generated JPEG are placed in MediaStore and picked; the returned Uri is
        // compared below.
        val photo = TestSteps.pickFromMediaStore(app, photo(activity).readBytes())
        waitFor("Effect") { nav.currentDestination?.id == R.id.effectFragment }
        // The typed getParcelable overload is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        assertEquals(photo, nav.currentBackStackEntry?.arguments?.getParcelable<Uri>("image_uri"))
    }

    @Test
    fun mixMakesFramesAndTransitionShowsThem() {
        val activity = effect()
        activity.findViewById<View>(R.id.btnMix).performClick()
        waitFor("the frames arrive") { nav(activity).currentDestination?.id == R.id.transitionFragment }

        // The frames arrive before they decode; the progress bar hides once the decoding is done.
        waitFor("the frames decode") { activity.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        // A max of 11 covers indices 0 to 11, which is twelve frames.
        assertEquals(11, activity.findViewById<SeekBar>(R.id.seekBar).max)
    }

    @Test
    fun runWithoutAFaceSaysSo() {
        // The run fails with this text; the screen is expected to show the no-face message after
        // "Error: ".
        server.onRun("portraitstylizer") { _, _ -> throw IllegalStateException("'NoneType' object is not subscriptable") }
        val activity = effect()
        activity.findViewById<View>(R.id.btnMix).performClick()

        waitFor("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: " + activity.getString(R.string.msg_no_face_detected), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mixProgressLayout).visibility)
    }

    @Test
    fun framesInASubfolderUnpack() {
        // A single frame inside a subfolder, to check that nested entries unpack.
        val zip = AppServer.zip(mapOf("frames/0.jpg" to Images.jpeg(Images.drawn("frame", 40, 40))))
        var unpacked: Boolean? = null
        RemoteZipUtil.downloadFile(app, server.serve("frames.zip", "application/zip", zip)) { unpacked = it }
        // waitFor treats false as not yet, so the result is wrapped in a list to let a false reach
        // the assertion instead of timing out.
        assertEquals(true, waitFor("the unzip") { unpacked?.let { listOf(it) } }.single())
    }

    @Test
    fun portraitsThatFailToLoadSaySo() {
        // The answer takes its time, as the backend's does (the screen listens once it has started).
        server.onDest("handpaint") { Thread.sleep(300); throw IllegalStateException("no portraits") }
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java).setup().get()
        nav(activity).navigate(R.id.effectFragment)
        waitFor("the error") { ShadowToast.shownToastCount() == 1 }
    }

    @Test
    fun slidersFrameGoesToResult() {
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java).setup().get()
        // Twelve frames, and the slider is expected to start at 6.
        frames(activity, 12)
        nav(activity).navigate(R.id.transitionFragment)
        waitFor("the frames decode") { activity.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        assertEquals(6, seekBar.progress)

        seekBar.progress = 3
        val shown = (activity.findViewById<ImageView>(R.id.ivSlide).drawable as BitmapDrawable).bitmap
        // shade(3) is 80; the tolerance of 4 allows for JPEG rounding.
        assertEquals(shade(3), Color.red(shown.getPixel(4, 4)).toFloat(), 4f)
        activity.findViewById<View>(R.id.btnNext).performClick()
        idle(100)
        assertEquals(R.id.resultFragment, nav(activity).currentDestination?.id)
        // The index reaches Result as the selected_image_index argument.
        assertEquals(3, nav(activity).currentBackStackEntry?.arguments?.getInt("selected_image_index"))
    }

    @Test
    fun resultShowsTheFramesAndSavesAndSharesThePhoto() {
        val activity = result(3)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.photoOneContainer).visibility)
        val one = (activity.findViewById<ImageView>(R.id.ivPhotoOne).drawable as BitmapDrawable).bitmap
        // Selection 3 shows frame 3, whose shade is 80.
        assertEquals(shade(3), Color.red(one.getPixel(4, 4)).toFloat(), 4f)

        // Tab index 2 switches to the four-photo layout.
        activity.findViewById<TabLayout>(R.id.photoTabLayout).run { selectTab(getTabAt(2)) }
        idle(100)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.photoOneContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.photoFourContainer).visibility)
        val fourth = (activity.findViewById<ImageView>(R.id.ivPhotoFour_4).drawable as BitmapDrawable).bitmap
        // The fourth photo there shows frame 9, whose shade is 200.
        assertEquals(shade(9), Color.red(fourth.getPixel(4, 4)).toFloat(), 4f)

        activity.findViewById<View>(R.id.tvDownload).performClick()
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // Saved under the app's Pictures folder, with a name starting with the app name.
        val saved = waitFor("the saved photo") { pictures.listFiles()?.firstOrNull() }
        assertTrue(saved.name.startsWith(activity.getString(R.string.app_name)))

        activity.findViewById<View>(R.id.ivShareWhatsapp).performClick()
        val share = waitFor("the share") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share goes to one fixed package with an image type.
        assertEquals("com.whatsapp", share.`package`)
        assertEquals("image/*", share.type)
    }

    @Test
    fun videoTabMakesTheFramesAVideoToSaveAndShare() {
        val activity = result(3)
        activity.findViewById<View>(R.id.tvVideo).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videoFrame).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.photoFrame).visibility)

        val path = waitFor("the video") { shadowOf(activity.findViewById<VideoView>(R.id.videoPlayView)).videoPath }
        // Old painting style: every frame up to the chosen one.
        assertEquals(4, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(File(path))).videoTrack.meta.totalFrames)

        activity.findViewById<View>(R.id.tvShare).performClick()
        val chooser = waitFor("the share") { shadowOf(app).nextStartedActivity }
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", share.type)

        activity.findViewById<View>(R.id.tvDownload).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.sp_video_saved_to_gallery) }
        // The save is checked through the MediaStore insert: the video collection and a Movies
        // relative path.
        val insert = shadowOf(activity.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("Movies/" + activity.getString(R.string.app_name), insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))

        // With the file gone, saving again shows the not-found toast.
        File(path).delete()
        activity.findViewById<View>(R.id.tvDownload).performClick()
        assertEquals(activity.getString(R.string.sp_video_file_not_found), ShadowToast.getTextOfLatestToast())
    }

    /** The portrait screen on Effect with a picked photo and the portraits loaded. */
    private fun effect(): SelfPortraitActivity {
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java).setup().get()
        nav(activity).navigate(R.id.effectFragment, bundleOf("image_uri" to Uri.fromFile(photo(activity))))
        // Mix becomes visible only once the portrait list has loaded.
        waitFor("the portraits load") { activity.findViewById<View>(R.id.btnMix)?.visibility == View.VISIBLE }
        return activity
    }

    /** The portrait screen on Result with twelve unpacked frames and [selected] chosen. */
    private fun result(selected: Int): SelfPortraitActivity {
        val activity = Robolectric.buildActivity(SelfPortraitActivity::class.java).setup().get()
        frames(activity, 12)
        nav(activity).navigate(R.id.resultFragment, bundleOf("selected_image_index" to selected))
        // Two hundred milliseconds of main-looper time let Result bind the frames.
        idle(200)
        return activity
    }

    private fun photo(activity: Activity) = File(activity.cacheDir, "photo.jpg").apply {
        outputStream().use {
            // A flat 120x160 colour, enough to upload or pick.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    /** Frames as Mix unpacks them (time-stamped names in mix_output), each a plain grey of its own. */
    private fun frames(activity: Activity, count: Int) {
        // Cleared first so frames from an earlier test do not mix in.
        File(activity.filesDir, "mix_output").apply { deleteRecursively(); mkdirs() }.let { dir ->
            for (i in 0 until count) {
                // Frame 1 is named 100000001.jpg and frame 12 is 100000012.jpg, so the names sort
                // in frame order.
                File(dir, "1000%05d.jpg".format(i + 1)).outputStream().use {
                    val grey = shade(i).toInt()
                    Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(grey, grey, grey)) }
                        .compress(Bitmap.CompressFormat.JPEG, 95, it)
                }
            }
        }
    }

    /**
     * Frame 0 is 20 and frame 11 is 240, which stays within the 0 to 255 channel range.
     */
    private fun shade(frame: Int) = 20f + frame * 20

    private fun nav(activity: SelfPortraitActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.sp_nav_host_fragment) as NavHostFragment).navController

    private fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // A probe result of false counts as not yet, so a Boolean probe returns only on true.
            probe()?.takeIf { it != false }?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            // The real sleep lets background threads move on, and the looper step runs what they
            // post.
            Thread.sleep(50)
            idle(50)
        }
    }
}
