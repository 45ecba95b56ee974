/*
 * Shows the most recent painting result from ResultCache and lets the user save or share it. The
 * file loaded in onCreateView is kept in resultFile, which both buttons read. Saving runs in a
 * fixed order: the rate dialog callback fires first, then the activity's interstitial. After that
 * the storage permission is checked, and only then is the file copied to the gallery on the IO
 * dispatcher.
 */
package org.greenrobot.painting

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gun0912.tedpermission.PermissionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.GalleryUtils
import ads.VideoShareHelper
import app.painting.ResultCache
import com.gun0912.tedpermission.normal.TedPermission
import org.greenrobot.rate.RateManager
import java.io.File

class FragmentPaintingShare : Fragment() {

    lateinit var ivPhoto: ImageView
    lateinit var tvSave: TextView
    lateinit var ivShare: ImageView
    lateinit var tv_toolbar_text: TextView

    /**
     * Stays null when ResultCache has no result, and in that case both save and share do nothing.
     */
    private var resultFile: File? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_painting_share, null)
        ivPhoto = view.findViewById(R.id.iv_photo)
        tvSave = view.findViewById(R.id.tv_save)
        ivShare = view.findViewById(R.id.iv_share)
        tv_toolbar_text = view.findViewById(R.id.tv_toolbar_text)

        tv_toolbar_text.text =
            (activity as PaintingMainActivity).getAppTitle()


        context?.let {
            ResultCache.latestResult(it)?.let { file ->
                resultFile = file
                // Both Glide caches are bypassed, so the image is always decoded from the current
                // file contents.
                Glide
                    .with(this)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivPhoto)
            }
        }

        tvSave.setOnClickListener {
            // The callback's arguments are ignored; whatever the rate dialog reports, the
            // interstitial and then the save follow.
            RateManager.create(this) { isRated, onlyOpen, options ->
                (activity as? PaintingMainActivity)?.showInterstitial {
                    // Context is read only after the ad closes; if the fragment has been detached
                    // by then, nothing is saved.
                    val ac = context
                    if (ac != null) {
                        resultFile?.let {
                            checkWritePermissionAndRun { saveImageToGallery(ac, it) }
                        }
                    }
                }
            }.show("rate_home_and_save", 4)
        }

        ivShare.setOnClickListener {
            resultFile?.let { shareFileVia(it, null) }
        }
        return view
    }

    internal fun saveImageToGallery(context: Context, file: File) {
        // viewLifecycleOwner throws while the view does not exist, so the call returns early
        // instead.
        if (view == null) return
        // The coroutine is tied to the view's lifecycle and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The gallery copy runs off the main thread, and the Toast below runs back on the
                // main thread after it returns.
                withContext(Dispatchers.IO) { GalleryUtils.saveFileToGallery(context, file) }

                Toast.makeText(context, R.string.painting_msg_image_saved_to_gallery, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e("PAINTING_TAG", "", e)
                Toast.makeText(context, R.string.painting_msg_unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun shareFileVia(file: File, packageName: String?) {
        // A null packageName is passed on to VideoShareHelper unchanged; the call does nothing
        // when the fragment has no context.
        context?.let { VideoShareHelper.shareFile(it, file, packageName) }
    }

    fun checkWritePermissionAndRun(cb: () -> Unit) {
        // Below Android Q (API 29), WRITE_EXTERNAL_STORAGE is requested through TedPermission, and
        // cb runs only once it is granted. On Q and above, cb runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        cb.invoke()
                    }

                    // On denial cb is never run; TedPermission is given the denied message set
                    // below.
                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    }

                })
                .setDeniedMessage(R.string.painting_msg_give_write_permission_to_save)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check()
        } else {
            cb.invoke()
        }
    }

}
