package org.greenrobot.cosplay

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ads.BaseAdLoader
import ads.BaseAdManager
import ads.BaseNativeLoader
import ads.ResourceUtils
import config.DefaultsProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider
import config.ServerSetting
import org.greenrobot.cosplay.model.MessageEvent
import org.greenrobot.cosplay.purple.CosplayActivityPurple
import org.greenrobot.eventbus.EventBus
import org.greenrobot.imagepicker.ImagePickerActivity
import picker.ImagePickerInit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.Images
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File

/**
 * The face-swap jobs in both flavours, against the server replacement: the template grid, the
 * photo dialogs, the gallery pick, the run and its push, the result screen's premium gate, and the
 * error paths (no face, camera permission, failed download).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp")
class CosplayTest {
    /** One server for the class: the app's API clients keep the address they were built with. */
    companion object {
        val server: AppServer by lazy { AppServer.start(0) }
    }
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The app's ad manager shape with no network ad: the placeholder ad runs. */
    private val ads = object : BaseAdManager() {
        override fun createInterstitialAd(context: Activity): BaseAdLoader.InterstitialAd? = null
        override fun createNativeAd(context: Activity): BaseNativeLoader.NativeAdLoader? = null
    }

    @Before
    fun setUp() {
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        ImagePickerInit.init(app)
        // As the app's start does.
        ResourceUtils.init(app, DefaultsProvider.provide())
        EventBus.getDefault().removeAllStickyEvents()
        CosplayModule.isConfigured = false
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerSetting.PROPERTY)
    }

    private fun configure(version: CosplayModule.Version) {
        CosplayModule.configure(
            app, ads.placementFor("cosplay_inters_enabled"), ads.nativeAdFor("cosplay_native_enabled"),
            version = version,
        )
    }

    /** The app's home screen, where the face-swap button launches the module. */
    private val home by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun <T : Activity> launch(type: Class<T>): T {
        CosplayModule.launch(home, null)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun launchOpensTheConfiguredFlavour() {
        configure(CosplayModule.Version.PURPLE)
        CosplayModule.launch(home, null)
        assertEquals(CosplayActivityPurple::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        configure(CosplayModule.Version.DEFAULT)
        CosplayModule.launch(home, null)
        assertEquals(CosplayActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /** The picker opened by the screen answers with [picture] as the chosen image. */
    private fun pickFromGallery(activity: Activity, picture: BufferedImage) {
        waitFor("the picker") {
            val next = shadowOf(app).peekNextStartedActivity()
            // The permission library's screen finds the permissions granted and answers at once.
            if (next?.component?.className == TedPermissionActivity::class.java.name) {
                Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            }
            next?.component?.className == ImagePickerActivity::class.java.name
        }
        val picker = shadowOf(app).nextStartedActivity
        val file = File(activity.cacheDir, "picked.jpg").apply { writeBytes(Images.jpeg(picture)) }
        picker.getParcelableExtra<ResultReceiver>("EXTRA_RECEIVER")!!
            .send(Activity.RESULT_OK, bundleOf(ImagePickerActivity.EXTRA_URIS to arrayListOf(Uri.fromFile(file))))
        idle()
    }

    private fun face(color: Color) = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply { this.color = color; fillRect(0, 0, 200, 200); dispose() }
    }

    private fun saved(activity: Activity): List<File> =
        activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)?.listFiles()?.toList() ?: emptyList()

    private fun nav(activity: AppCompatActivity, host: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment).navController

    private fun current(activity: AppCompatActivity, host: Int): Fragment =
        activity.supportFragmentManager.findFragmentById(host)!!.childFragmentManager.fragments.last()

    private fun waitForGrid(activity: Activity, id: Int): RecyclerView {
        val grid = activity.findViewById<RecyclerView>(id)
        waitFor("the template grid") { (grid.adapter?.itemCount ?: 0) > 0 && grid.findViewHolderForAdapterPosition(0) != null }
        return grid
    }

    private fun click(activity: Activity, id: Int) {
        waitFor("view $id") { activity.findViewById<View>(id)?.isShown == true }
        activity.findViewById<View>(id).performClick()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }
}
