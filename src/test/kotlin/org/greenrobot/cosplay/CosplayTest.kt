/*
 * Robolectric tests of the face-swap module in both flavours: CosplayActivity with main_nav_host
 * and CosplayActivityPurple with its own nav host. The API is served by an AppServer started once
 * for the class. A test calls configure to pick the flavour, then launch, which starts the module
 * from a plain home activity and builds the screen from the intent it started. Progress is checked
 * through NavController destinations, dialogs, toasts and started intents. Files are checked too:
 * cosplayFile.jpg in the cache is the chosen photo, 00001.jpg is the result, and the Pictures
 * directory holds saved copies. waitFor polls with real sleeps and main-looper runs. Every test
 * must restore the shared state it touches: rate counters, sticky events, push handlers, server
 * routes and sendLength.
 */
package org.greenrobot.cosplay

import testing.NoAds
import camera.PhoneCamera
import testing.TestSteps
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import app.paywall.PaywallIntents
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import com.gun0912.tedpermission.TedPermissionActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ads.ConfigOverride
import ads.ResourceUtils
import config.DefaultsProvider
import config.ServerSetting
import org.greenrobot.cosplay.purple.CosplayActivityPurple
import org.greenrobot.cosplay.model.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.fcmcommon.FcmCommon
import app.cosplay.FirebaseMessageHandler
import org.greenrobot.rate.RateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.Images
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File

/**
 * The face-swap jobs in both flavours, against the server replacement: the template grid, the
 * photo dialogs, the gallery pick, the camera shot (on the camera stand-in), the run and its push,
 * the result screen's premium gate, and the error paths (no face, camera permission, failed
 * download).
 */
@RunWith(RobolectricTestRunner::class)
// Real bitmap decoding: the photo-taken screens show the shot through ImageView.setImageURI.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h640dp")
class CosplayTest {
    /** One server for the class: the app's API clients keep the address they were built with. */
    companion object {
        /**
         * Started on first use and shared by every test in the class. A test that changes its
         * routes or sendLength must restore them.
         */
        val server: AppServer by lazy { AppServer.start(0) }
    }
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Prepares the feature against the shared server before the resources and counters below
        // are set up.
        TestSteps.startFeature(app, server)
        // As the app's start does.
        ResourceUtils.init(app, DefaultsProvider.provide())
        // Rate counters start from zero in each test, so the fourth-tap test can count its own
        // taps.
        RateManager.resetCounters()
        // Sticky events left by an earlier test would otherwise reach a new run's screens.
        EventBus.getDefault().removeAllStickyEvents()
        CosplayModule.isFromCamera = false
    }

    @After
    fun tearDown() {
        // Clears the server-setting system property, so the next test's setup starts without it.
        System.clearProperty(ServerSetting.PROPERTY)
    }

    /**
     * The handlers list is a private static field, so it is read by reflection with get(null). It
     * is cast to MutableList<*> so removeAll can drop every FirebaseMessageHandler before
     * configure adds a new one.
     */
    private fun configure(version: CosplayModule.Version) {
        // Each configure registers another push handler (the app configures once per process): one stays.
        (FcmCommon::class.java.getDeclaredField("handlers").apply { isAccessible = true }.get(null) as MutableList<*>)
            .removeAll { it is FirebaseMessageHandler }
        // The version chosen here decides which activity launch starts. The ad placement and
        // native ad come from NoAds.
        CosplayModule.configure(
            app, NoAds.placementFor("cosplay_inters_enabled"), NoAds.nativeAdFor("cosplay_native_enabled"),
            version = version,
        )
    }

    /** The app's home screen, where the face-swap button launches the module. */
    private val home by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Starts the module with no override and takes the intent it started from home;
     * nextStartedActivity also removes it. After the flavour is checked, the screen is built from
     * that same intent, so it keeps any extras the module added.
     */
    private fun <T : Activity> launch(type: Class<T>): T {
        CosplayModule.launch(home, null)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun launchOpensTheConfiguredFlavour() {
        configure(CosplayModule.Version.PURPLE)
        // Both launches use the same home activity. Each check takes its own intent, so the second
        // check sees the second start.
        CosplayModule.launch(home, null)
        assertEquals(CosplayActivityPurple::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        configure(CosplayModule.Version.DEFAULT)
        CosplayModule.launch(home, null)
        assertEquals(CosplayActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // The caller's override reaches the screen the module starts.
        CosplayModule.launch(home, ConfigOverride(true))
        // The extra defaults to false, so the check fails if the override does not arrive.
        assertTrue(shadowOf(home).nextStartedActivity.getBooleanExtra("QWCS_Module", false))
    }

    @Test
    fun defaultFlowSwapsAGalleryFaceAndGatesTheSave() {
        configure(CosplayModule.Version.DEFAULT)
        // The purchase path the app's start hands the module: the result screen gates saving with it.
        CosplayModule.requireInstance().intent = paywall()
        val activity = launch(CosplayActivity::class.java)
        val nav = nav(activity, R.id.main_nav_host)

        val grid = waitForGrid(activity, R.id.picturesRV)
        // Twelve is the count across both pages of templates.
        assertEquals("both pages of templates", 12, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("photo detail") { nav.currentDestination?.id == R.id.photoDetailFragment }

        choosePhoto(activity, R.id.galleryIV)
        pickFromGallery(activity, face(Color.BLUE))

        waitFor("the swapped result") { nav.currentDestination?.id == R.id.previewFragment }
        // The point (150, 130) in the 300-pixel-wide result is where the tests expect the
        // template's face. The thresholds (blue above 150, red below 100) allow for JPEG loss on
        // the pure blue photo.
        val result = Images.read(File(activity.cacheDir, "00001.jpg").readBytes())
        assertEquals(300, result.width)
        val middle = Color(result.getRGB(150, 130))
        assertTrue("the face in the template is the uploaded one: $middle", middle.blue > 150 && middle.red < 100)

        // Not premium, and a purchase path exists: saving asks for premium first.
        click(activity, R.id.btnSave)
        // Lets the save click's dialog transaction commit before the lookup by tag.
        idle()
        val preview = current(activity, R.id.main_nav_host)
        val premium = preview.childFragmentManager.findFragmentByTag("show_reward_ad_info") as DialogFragment
        // Closing it saves nothing.
        premium.requireView().findViewById<View>(R.id.ivCloseDialog).performClick()
        idle()
        assertNull(preview.childFragmentManager.findFragmentByTag("show_reward_ad_info"))
        assertTrue(saved(activity).isEmpty())

        // Leaving unsaved asks first, without dimming; discarding goes back to the template.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // A zero result for the dim-behind bit means the dialog does not darken the screen behind
        // it.
        assertEquals(0, dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.findViewById<View>(R.id.discardTV).performClick()
        waitFor("back to the template") { nav.currentDestination?.id == R.id.photoDetailFragment }
    }

    @Test
    fun fourthTemplateTapAsksForARating() {
        configure(CosplayModule.Version.DEFAULT)
        val activity = launch(CosplayActivity::class.java)
        val nav = nav(activity, R.id.main_nav_host)
        // Three taps that each open template 1 and then go back. setUp reset the counters, so the
        // next tap is the fourth.
        repeat(3) {
            waitForGrid(activity, R.id.picturesRV).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            waitFor("photo detail") { nav.currentDestination?.id == R.id.photoDetailFragment }
            click(activity, R.id.iv_back)
            waitFor("home") { nav.currentDestination?.id == R.id.homeFragment }
        }
        // On the fourth tap the rating dialog appears and the screen stays on home until the user
        // answers it.
        waitForGrid(activity, R.id.picturesRV).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val rate = current(activity, R.id.main_nav_host).childFragmentManager.findFragmentByTag("rate_dialog") as DialogFragment
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        // "Later" lets the tap go on to the template.
        rate.requireView().findViewById<View>(R.id.rate_later).performClick()
        waitFor("photo detail") { nav.currentDestination?.id == R.id.photoDetailFragment }
    }

    @Test
    fun premiumUserSavesTheResult() {
        configure(CosplayModule.Version.DEFAULT)
        // Built straight from an intent with premium_granted set, so saving should not ask for
        // premium.
        val activity = Robolectric.buildActivity(
            CosplayActivity::class.java, Intent(app, CosplayActivity::class.java).putExtra("premium_granted", true),
        ).setup().get()
        val nav = nav(activity, R.id.main_nav_host)
        waitForGrid(activity, R.id.picturesRV)
        // A result file is written directly, and the screens are opened by navigation, so no
        // server run is needed.
        File(activity.cacheDir, "00001.jpg").writeBytes(Images.jpeg(face(Color.RED)))
        // The same position argument a tap on the first template passes.
        nav.navigate(R.id.action_homeFragment_to_photoDetailFragment, bundleOf("position" to 0))
        nav.navigate(R.id.previewFragment)
        idle()

        click(activity, R.id.btnSave)
        waitFor("the saved picture") { saved(activity).isNotEmpty() }
        // Saved: leaving asks nothing.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back to the template") { nav.currentDestination?.id == R.id.photoDetailFragment }
    }

    @Test
    fun purpleFlowSwapsAGalleryFaceAndShares() {
        configure(CosplayModule.Version.PURPLE)
        CosplayModule.requireInstance().intent = paywall()
        val activity = launch(CosplayActivityPurple::class.java)
        val nav = nav(activity, R.id.nav_host_fragment_cosplay_purple)

        val grid = waitForGrid(activity, R.id.rvPictureList)
        assertEquals("both pages of templates", 12, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitFor("photo detail") { nav.currentDestination?.id == R.id.navPhotoDetailFragmentPurple }
        click(activity, R.id.tvPhotoDetailContinue)
        waitFor("photo source") { nav.currentDestination?.id == R.id.navSelectPhotoSourceFragmentPurple }

        click(activity, R.id.llBtnGallery)
        pickFromGallery(activity, face(Color.GREEN))
        waitFor("the share screen") { nav.currentDestination?.id == R.id.navShareFragmentPurple }
        val middle = resultFace(activity)
        assertTrue("the face in the template is the uploaded one: $middle", middle.green > 150 && middle.red < 100)

        // Not premium, and a purchase path exists: sharing asks for premium first.
        click(activity, R.id.tvShareMore)
        idle()
        val share = current(activity, R.id.nav_host_fragment_cosplay_purple)
        val premium = share.childFragmentManager.findFragmentByTag("show_reward_ad_info") as DialogFragment
        // peekNextStartedActivity does not remove the intent. null here means nothing, such as the
        // share sheet, has started yet.
        assertNull(shadowOf(app).peekNextStartedActivity())
        // "Get pro" opens the purchase; a paid answer lets the share go on.
        premium.requireView().findViewById<View>(R.id.flBtnGetPro).performClick()
        // The paywall is started for a result. receiveResult sends RESULT_OK back to the
        // activity's result handler, and that lets the share continue.
        val purchase = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, purchase.intent.component?.className)
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, Intent())
        // Peeked, not taken, since only the chooser's arrival matters here.
        waitFor("the share sheet") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }

        // The toolbar's home tap asks before leaving an unsaved result, without dimming;
        // discarding goes home.
        click(activity, R.id.ivReturnHome)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(0, dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.findViewById<View>(R.id.discardTV).performClick()
        waitFor("home") { nav.currentDestination?.id == R.id.navHomeFragmentPurple }
    }

    @Test
    fun purpleShareWithoutPurchasePathSharesAtOnce() {
        configure(CosplayModule.Version.PURPLE)
        val activity = launch(CosplayActivityPurple::class.java)
        val nav = nav(activity, R.id.nav_host_fragment_cosplay_purple)
        waitForGrid(activity, R.id.rvPictureList)
        File(activity.cacheDir, "00001.jpg").writeBytes(Images.jpeg(face(Color.RED)))
        nav.navigate(R.id.navShareFragmentPurple)
        idle()

        // The share sheet opens at once, and saving afterwards marks the result as kept.
        click(activity, R.id.tvShareMore)
        waitFor("the share sheet") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        click(activity, R.id.llBtnSaveResult)
        waitFor("the saved picture") { saved(activity).isNotEmpty() }
        // Saved: the home tap goes home at once.
        click(activity, R.id.ivReturnHome)
        waitFor("home") { nav.currentDestination?.id == R.id.navHomeFragmentPurple }
    }

    @Test
    fun photoWithoutAFaceShowsTheNoFaceDialogInBothFlavours() {
        val (activity, nav) = defaultTemplate()
        // Text bytes stand where the photo should be, so the run finds no face.
        File(activity.cacheDir, "cosplayFile.jpg").writeText("not a picture")
        // Goes straight to processing with the bad photo, as confirming a photo would.
        nav.navigate(R.id.action_photoDetailFragment_to_processingFragment)

        waitFor("the no-face dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_retake) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_retake).performClick()
        waitFor("back to the template") { nav.currentDestination?.id == R.id.photoDetailFragment }

        // The same no-face case in the purple flavour. Retaking there returns to the photo-source
        // screen.
        val (purple, purpleNav) = purplePhotoSource()
        File(purple.cacheDir, "cosplayFile.jpg").writeText("not a picture")
        purpleNav.navigate(R.id.action_navSelectPhotoSourceFragmentPurple_to_navProcessFragmentPurple)
        waitFor("the no-face dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvRetakeNoFaceDialog) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRetakeNoFaceDialog).performClick()
        waitFor("back to the photo source") { purpleNav.currentDestination?.id == R.id.navSelectPhotoSourceFragmentPurple }
    }

    @Test
    @Config(shadows = [PhoneCamera.Display::class, PhoneCamera.Session::class, PhoneCamera.Reader::class])
    fun cameraShotIsRetakenOrConfirmedInBothFlavours() {
        // PhoneCamera.install and the shadows in @Config supply the preview and the shot. With the
        // permission granted up front, the permission screen answers granted.
        PhoneCamera.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, nav) = defaultTemplate()
        choosePhoto(activity, R.id.cameraIV)
        answerPermissionScreen()
        waitFor("the camera") { nav.currentDestination?.id == R.id.cameraFragment }
        // The front camera's shot is saved mirrored, as its preview showed it.
        assertTrue(shoot(activity, R.id.viewFinder, Color.RED) { nav.currentDestination?.id == R.id.photoTakenFragment })
        click(activity, R.id.retakeTV)
        waitFor("back to the camera") { nav.currentDestination?.id == R.id.cameraFragment }
        // After the switch, the next shot is not mirrored.
        click(activity, R.id.reverseCameraIV)
        assertFalse(shoot(activity, R.id.viewFinder, Color.BLUE) { nav.currentDestination?.id == R.id.photoTakenFragment })
        click(activity, R.id.confirmTV)
        waitFor("the swapped result") { nav.currentDestination?.id == R.id.previewFragment }
        // The confirmed shot was blue, not the retaken red one, so a blue face shows that the
        // second shot was used.
        val middle = resultFace(activity)
        assertTrue("the shot's face in the template: $middle", middle.blue > 150 && middle.red < 100)

        // The same sequence in purple: a red shot, a retake, then a confirmed green shot that must
        // reach the result.
        val (purple, purpleNav) = purplePhotoSource()
        click(purple, R.id.llBtnCamera)
        answerPermissionScreen()
        waitFor("the camera") { purpleNav.currentDestination?.id == R.id.navCameraFragmentPurple }
        assertTrue(shoot(purple, R.id.previewCamera, Color.RED) { purpleNav.currentDestination?.id == R.id.navPhotoTakenFragmentPurple })
        click(purple, R.id.tvRetakeCroppedPhoto)
        waitFor("back to the camera") { purpleNav.currentDestination?.id == R.id.navCameraFragmentPurple }
        click(purple, R.id.reverseCameraIV)
        assertFalse(shoot(purple, R.id.previewCamera, Color.GREEN) { purpleNav.currentDestination?.id == R.id.navPhotoTakenFragmentPurple })
        click(purple, R.id.tvConfirmCroppedPhoto)
        waitFor("the share screen") { purpleNav.currentDestination?.id == R.id.navShareFragmentPurple }
        val purpleMiddle = resultFace(purple)
        assertTrue("the shot's face in the template: $purpleMiddle", purpleMiddle.green > 150 && purpleMiddle.red < 100)
    }

    @Test
    fun failedStepsSayWhatFailedAndGoBack() {
        val (activity, nav) = defaultTemplate()
        File(activity.cacheDir, "cosplayFile.jpg").writeBytes(Images.jpeg(face(Color.BLUE)))

        // Upload fails with a 500. The screen returns to the template, and the toast names the
        // upload step.
        withRoute("GET", "api/pre_upload", { AppServer.Reply.error(500, "down") }) {
            nav.navigate(R.id.action_photoDetailFragment_to_processingFragment)
            waitFor("back to the template") { nav.currentDestination?.id == R.id.photoDetailFragment }
        }
        assertEquals(app.getString(R.string.mn_cos_err_process_upload), ShadowToast.getTextOfLatestToast())

        // A failed download of the result gets the generic error toast.
        withRoute("GET", "files/results/", { AppServer.Reply.error(500, "down") }) {
            nav.navigate(R.id.action_photoDetailFragment_to_processingFragment)
            waitFor("back to the template") { nav.currentDestination?.id == R.id.photoDetailFragment }
        }
        assertEquals(app.getString(R.string.mn_cos_err_unknown), ShadowToast.getTextOfLatestToast())

        // A result that is no archive.
        val (purple, purpleNav) = purplePhotoSource()
        File(purple.cacheDir, "cosplayFile.jpg").writeBytes(Images.jpeg(face(Color.GREEN)))
        // Clears earlier toasts, so the check below can only see the toast from this run.
        ShadowToast.reset()
        // A 200 reply marked as a zip, with a body that is not one. Unpacking fails, and the run
        // returns with the generic error.
        withRoute("GET", "files/results/", { AppServer.Reply(200, "application/zip", "no zip".toByteArray()) }) {
            purpleNav.navigate(R.id.action_navSelectPhotoSourceFragmentPurple_to_navProcessFragmentPurple)
            waitFor("back to the photo source") { purpleNav.currentDestination?.id == R.id.navSelectPhotoSourceFragmentPurple }
        }
        assertEquals(app.getString(R.string.mn_cos_err_unknown), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachRunOpensItsOwnResultSentWithoutALengthInBothFlavours() {
        // The server now sends results without a content length. finally restores the flag, since
        // the server is shared by all tests.
        server.sendLength = false
        try {
            val (activity, nav) = defaultTemplate()
            File(activity.cacheDir, "cosplayFile.jpg").writeBytes(Images.jpeg(face(Color.BLUE)))
            // An earlier run's result is still on the bus.
            EventBus.getDefault().postSticky(MessageEvent("failure", null))
            nav.navigate(R.id.action_photoDetailFragment_to_processingFragment)
            waitFor("the swapped result") { nav.currentDestination?.id == R.id.previewFragment }

            val (purple, purpleNav) = purplePhotoSource()
            File(purple.cacheDir, "cosplayFile.jpg").writeBytes(Images.jpeg(face(Color.GREEN)))
            EventBus.getDefault().postSticky(MessageEvent("failure", null))
            purpleNav.navigate(R.id.action_navSelectPhotoSourceFragmentPurple_to_navProcessFragmentPurple)
            waitFor("the share screen") { purpleNav.currentDestination?.id == R.id.navShareFragmentPurple }
            // Neither run showed a dialog, including one for the stale failure.
            assertNull("no earlier result was shown", ShadowDialog.getLatestDialog())
        } finally {
            server.sendLength = true
        }
    }

    /** Runs [block] with [path] answered by [route], then gives the path its own route back. */
    private fun withRoute(method: String, path: String, route: AppServer.Route, block: () -> Unit) {
        // The private routes map is reached by reflection. Keys are the method and path joined by
        // a space. The old route is saved so finally can put it back, or remove the key if there
        // was none.
        @Suppress("UNCHECKED_CAST")
        val routes = AppServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableMap<String, AppServer.Route>
        val own = routes["$method $path"]
        server.route(method, path, route)
        try {
            block()
        } finally {
            if (own != null) routes["$method $path"] = own else routes.remove("$method $path")
        }
    }

    /** The default flavour opened on its first template, as a tap on the grid opens it. */
    private fun defaultTemplate(): Pair<CosplayActivity, NavController> {
        // Navigates to the first template directly, with the position a tap on the grid would
        // pass. The grid must be loaded first.
        configure(CosplayModule.Version.DEFAULT)
        val activity = launch(CosplayActivity::class.java)
        val nav = nav(activity, R.id.main_nav_host)
        waitForGrid(activity, R.id.picturesRV)
        nav.navigate(R.id.action_homeFragment_to_photoDetailFragment, bundleOf("position" to 0))
        return activity to nav
    }

    /** The purple flavour opened on its photo-source screen, as the template's Continue opens it. */
    private fun purplePhotoSource(): Pair<CosplayActivityPurple, NavController> {
        // Takes two navigation actions, template then photo source, after the grid has loaded.
        configure(CosplayModule.Version.PURPLE)
        val purple = launch(CosplayActivityPurple::class.java)
        val purpleNav = nav(purple, R.id.nav_host_fragment_cosplay_purple)
        waitForGrid(purple, R.id.rvPictureList)
        purpleNav.navigate(R.id.action_navHomeFragmentPurple_to_navPhotoDetailFragmentPurple)
        purpleNav.navigate(R.id.action_navPhotoDetailFragmentPurple_to_navSelectPhotoSourceFragmentPurple)
        return purple to purpleNav
    }

    /** From the template, continue, OK the correct-photo dialog, then tap [source] in the choose-photo dialog. */
    private fun choosePhoto(activity: Activity, source: Int) {
        // Each idle() lets a dialog show before it is looked up. getLatestDialog returns the
        // dialog shown most recently, so the two lookups find the correct-photo dialog and then
        // the choose-photo dialog.
        click(activity, R.id.tv_continue)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(source).performClick()
    }

    /** The colour in the template's face of the swapped result. */
    private fun resultFace(activity: Activity) =
        Color(Images.read(File(activity.cacheDir, "00001.jpg").readBytes()).getRGB(150, 130))

    /** The permission screen the camera button opened finds the camera granted and answers. */
    private fun answerPermissionScreen() {
        // Waits for the permission screen the camera button started. Setting it up lets it find
        // the granted permission and answer the screen that asked.
        val screen = TestSteps.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(TedPermissionActivity::class.java.name, screen.component?.className)
        Robolectric.buildActivity(TedPermissionActivity::class.java, screen).setup()
    }

    /**
     * Once the preview streams, the user taps the shutter with a [color] face before the lens; the
     * shot opens the photo-taken screen ([taken]). Tells whether the saved shot is mirrored.
     */
    private fun shoot(activity: Activity, preview: Int, color: Color, taken: () -> Boolean): Boolean {
        // Waits for the preview to stream, then sets the scene before the shutter tap, so the shot
        // captures that colour.
        waitFor("the preview") { activity.findViewById<PreviewView>(preview).previewStreamState.value == PreviewView.StreamState.STREAMING }
        PhoneCamera.scene = face(color)
        click(activity, R.id.takePictureIV)
        waitFor("the shot", taken)
        // isFlipped reads the shot's EXIF orientation and is true for the mirrored orientations.
        return ExifInterface(File(activity.cacheDir, "cosplayFile.jpg")).isFlipped
    }

    @Test
    fun cameraWithoutPermissionToastsAndGoesBack() {
        val (activity, nav) = defaultTemplate()
        // No camera permission was granted in this test, so the camera screen shows a toast and
        // goes back.
        nav.navigate(R.id.action_photoDetailFragment_to_cameraFragment)
        waitFor("back from the camera") { nav.currentDestination?.id == R.id.photoDetailFragment }
        assertEquals(app.getString(R.string.mn_cos_camera_permission_not_granted), ShadowToast.getTextOfLatestToast())

        val (purple, purpleNav) = purplePhotoSource()
        purpleNav.navigate(R.id.action_navSelectPhotoSourceFragmentPurple_to_navCameraFragmentPurple)
        // Purple goes back to the photo-source screen. Only the navigation is checked here, not
        // the toast.
        waitFor("back from the camera") { purpleNav.currentDestination?.id == R.id.navSelectPhotoSourceFragmentPurple }
    }

    /**
     * The purchase intent with the "cosplay_save" placement, handed to the module as its purchase
     * path.
     */
    private fun paywall() = PaywallIntents.createIntent(app, SubscriptionActivity::class.java, "cosplay_save")

    /** The user picks [picture], placed in MediaStore, in the picker the screen opened. */
    private fun pickFromGallery(activity: Activity, picture: BufferedImage) {
        // The JPEG bytes are placed in MediaStore so the picker the screen opened returns them.
        TestSteps.pickFromMediaStore(app, Images.jpeg(picture))
        idle()
    }

    /**
     * A 200 by 200 picture in one solid colour. The result checks look for that colour where the
     * template's face is.
     */
    private fun face(color: Color) = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply { this.color = color; fillRect(0, 0, 200, 200); dispose() }
    }

    /**
     * An empty list if the Pictures directory or its listing is unavailable.
     */
    private fun saved(activity: Activity): List<File> =
        activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)?.listFiles()?.toList() ?: emptyList()

    private fun nav(activity: AppCompatActivity, host: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment).navController

    /**
     * The last fragment in the nav host's child manager is the destination on screen, which owns
     * that screen's dialogs.
     */
    private fun current(activity: AppCompatActivity, host: Int): Fragment =
        activity.supportFragmentManager.findFragmentById(host)!!.childFragmentManager.fragments.last()

    private fun waitForGrid(activity: Activity, id: Int): RecyclerView {
        val grid = activity.findViewById<RecyclerView>(id)
        // Waits for items and for a laid-out first row, so callers can get a view holder for a
        // position without a null.
        waitFor("the template grid") { (grid.adapter?.itemCount ?: 0) > 0 && grid.findViewHolderForAdapterPosition(0) != null }
        return grid
    }

    private fun click(activity: Activity, id: Int) {
        // isShown needs the view and all its ancestors visible and attached, so the click only
        // happens once the screen is really displayed.
        waitFor("view $id") { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).performClick()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done every 20 ms and runs the main looper between checks, for up to 15 seconds. On
     * timeout it throws an AssertionError that names what it waited for. The first idle() lets
     * work that is already posted count before the first check.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        idle()
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
        // Work the last step posted (a fragment transaction after a navigation) runs too.
        idle()
    }
}
