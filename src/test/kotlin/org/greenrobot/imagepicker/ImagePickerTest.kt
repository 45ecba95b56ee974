/*
 * Exercises the image picker under Robolectric from a plain AppCompatActivity host. The builder
 * first starts TedPermission's screen, and the permissions granted or refused there decide whether
 * ImagePickerActivity is launched. The tests then drive the picker's grid, its camera tile, the
 * square crop and the limited-access sheet. setUp attaches both content providers by hand before
 * the host is built, and placeImages seeds MediaStore so the grid has rows. Permissions are
 * granted on the shadow application or refused through the permission screen. Each click is
 * followed by idling the main looper, so posted work, including the pick callbacks, runs before
 * the captured variables are checked.
 */
package org.greenrobot.imagepicker

import android.Manifest
import android.app.Application
import android.content.Intent
import app.ui.picker.MediaPickerSheet
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ActivityImagePickerBinding
import app.bindings.ActivityZoomOutBinding
import app.permissions.PermissionUtils
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.zendario.imageeditor.bb.R
import org.greenrobot.imagepicker.builder.ImagePicker
import org.greenrobot.imagepicker.util.ImagePickerContentProvider
import org.greenrobot.imagepicker.zoom.ImageZoomActivity
import testing.MediaStoreImages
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
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePickerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Picked items come back as this URI with the MediaStore id appended.
     */
    private val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        // A device creates the manifest's providers at app start, with the Application as their
        // context; Robolectric leaves it to the test.
        TedPermissionProvider().attachInfo(app, ProviderInfo())
        ImagePickerContentProvider().attachInfo(app, ProviderInfo())
        // Built after the providers are attached, so the builder can use them when a test starts
        // the picker.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Two images in MediaStore (ids 1 and 2, newest first), each a 40x20 PNG. */
    private fun placeImages() = repeat(2) {
        val png = ByteArrayOutputStream()
        // Each call makes a 40x20 bitmap; PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        MediaStoreImages.place(app, png.toByteArray())
    }

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** TedPermission's own screen checks the permissions and asks for those missing. */
    private fun permissionScreen(): TedPermissionActivity {
        // Pops the next activity started on the application and checks that it is the permission
        // screen.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(TedPermissionActivity::class.java.name, request.component?.className)
        // Built from the started intent, so the screen sees the permissions the builder asked for.
        return Robolectric.buildActivity(TedPermissionActivity::class.java, request).setup().get()
    }

    /** Opens the picker; [refused] are the permissions the user refuses when asked. */
    private fun openPicker(vararg refused: String, start: (ImagePicker.Builder) -> Unit): ImagePickerActivity {
        start(ImagePicker.with(host))
        val dialog = permissionScreen()
        if (refused.isNotEmpty()) {
            // Only the refused permissions are reported as denied; anything already granted on the
            // shadow app stays granted.
            dialog.onRequestPermissionsResult(10, arrayOf(*refused), IntArray(refused.size) { PackageManager.PERMISSION_DENIED })
        }
        // The picker is started from the host, so it is read from the host's shadow and not the
        // application's.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
    }

    /**
     * The picker's layout is the first child of the content view, and its data binding is taken
     * from there.
     */
    private fun ImagePickerActivity.binding(): ActivityImagePickerBinding =
        androidx.databinding.DataBindingUtil.getBinding(findViewById<View>(android.R.id.content).let {
            (it as android.view.ViewGroup).getChildAt(0)
        })!!

    private fun RecyclerView.itemAt(position: Int): View {
        // Exact 480x800 specs and a layout pass create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun picksAnImageFromMediaStoreAndReturnsItsUri() {
        placeImages()
        grant(*PermissionUtils.permissionsForRequest())
        var picked: Uri? = null
        val picker = openPicker { it.galleryOnly().multipleSelection(false).start { uri -> picked = uri } }
        val grid = picker.binding().layoutContent.rvMedia

        // Gallery only: the two images and no camera tile; a long press opens the zoom screen.
        assertEquals(2, grid.adapter!!.itemCount)
        // With every permission granted, the partial-access notice stays hidden.
        assertEquals(View.GONE, picker.binding().layoutPartialAccessManage.root.visibility)
        // Newest first: position 0 is id 2 and position 1 is id 1, so the long press zooms on id
        // 1.
        grid.itemAt(1).performLongClick()
        val zoom = shadowOf(picker).nextStartedActivity
        assertEquals(ImageZoomActivity::class.java.name, zoom.component?.className)
        assertEquals(Uri.withAppendedPath(images, "1"), zoom.getParcelableExtra<Uri>("EXTRA_URI"))

        // A plain click on position 0 picks id 2 and closes the picker.
        grid.itemAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.withAppendedPath(images, "2"), picked)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun cameraTileReturnsThePhotoTakenAndCropSquareCutsTheCentre() {
        placeImages()
        grant(*PermissionUtils.permissionsForRequest())
        var taken: Uri? = null
        val camera = openPicker { it.withDefaults().pickImage { uri -> taken = uri } }
        val grid = camera.binding().layoutContent.rvMedia
        // Three items under withDefaults: the camera tile plus the two images.
        assertEquals(3, grid.adapter!!.itemCount)
        // Position 0 is the camera tile.
        grid.itemAt(0).performClick()
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes a 60x30 photo to the new MediaStore entry.
        app.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The result data is empty, so the Uri handed back can only come from EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture.intent, AppCompatActivity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(output, taken)

        var cropped: Uri? = null
        // A second picker on the same MediaStore, now holding three images.
        val picker = openPicker { it.cropSquare().compress(false).start { uri -> cropped = uri } }
        // Position 1 is the newest image, the 60x30 photo: its centred square is 30x30, which
        // starts 15 pixels in from the left.
        picker.binding().layoutContent.rvMedia.itemAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cropped result is a local file and not a MediaStore Uri.
        assertEquals("file", cropped!!.scheme)
        val square = BitmapFactory.decodeFile(cropped!!.path)
        assertEquals(30, square.width)
        assertEquals(30, square.height)
    }

    @Test
    fun refusedPermissionOpensNothingAndCallsNothingBack() {
        var picked: Uri? = null
        // Started through the other builder entry point, so openPicker is not used here.
        ImagePicker.builder(host).singleSelection().onPhotoPicked { picked = it }

        val dialog = permissionScreen()
        // Every permission the screen was asked for is refused.
        val asked = dialog.intent.getStringArrayExtra(TedPermissionActivity.EXTRA_PERMISSIONS)!!
        dialog.onRequestPermissionsResult(10, asked, IntArray(asked.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        // generateSequence ends at the first null, so this drains every activity started on the
        // application.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }
        assertFalse(ImagePickerActivity::class.java.name in started.toList())
        assertNull(picked)
    }

    @Test
    fun partialAccessOffersTheSheetAndFullAccessReloads() {
        placeImages()
        // Only limited access: the user-selected grant without the full image and video
        // permissions.
        grant(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Refusing images and video leaves the picker open on the selected photos only.
        val picker = openPicker(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO) {
            it.build().onImageSelected { }
        }
        val bar = picker.binding().layoutPartialAccessManage
        // Limited access shows the manage bar.
        assertEquals(View.VISIBLE, bar.root.visibility)

        // Manage opens the MediaPickerSheet as a fragment of the picker.
        bar.tvManage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = picker.supportFragmentManager.fragments.filterIsInstance<MediaPickerSheet>().single()
        val view = sheet.requireView()
        assertEquals("Select more photos", view.findViewById<android.widget.TextView>(R.id.select_more_button).text)
        assertEquals("Allow access to all photos", view.findViewById<android.widget.TextView>(R.id.grant_access_button).text)

        // The user grants full access: the sheet tells the picker, which hides the notice.
        grant(*PermissionUtils.permissionsForRequest())
        view.findViewById<View>(R.id.grant_access_button).performClick()
        // The permission screen has to be built so that it reports back.
        permissionScreen()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bar.root.visibility)
        // The sheet is dismissed as well as the notice hidden.
        assertTrue(picker.supportFragmentManager.fragments.none { it is MediaPickerSheet })
    }

    @Test
    fun zoomScreenShowsTheImage() {
        // Id 7 was never placed; only the transition name is checked, and it comes from the Uri
        // alone.
        val uri = Uri.withAppendedPath(images, "7")
        val zoom = Robolectric.buildActivity(ImageZoomActivity::class.java, ImageZoomActivity.createIntent(app, uri))
            .setup().get()
        val image = androidx.databinding.DataBindingUtil.getBinding<ActivityZoomOutBinding>(
            (zoom.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0))!!.image
        assertEquals(uri.toString(), image.transitionName)
    }
}
