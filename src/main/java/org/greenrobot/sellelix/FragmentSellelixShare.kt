/*
 * Shows the most recent result image from ResultCache and offers buttons to save it to the gallery
 * or share it. Tapping save goes through a chain of callbacks before anything is written: the
 * RateManager callback, then the host activity's showInterstitial callback, then the
 * write-permission check, and finally a gallery write on the IO dispatcher. Sharing hands the same
 * cached file to VideoShareHelper with no provider. Both actions read resultFile, so they do
 * nothing until onCreateView has found a cached result.
 */
package org.greenrobot.sellelix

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
import ads.GalleryUtils
import ads.VideoShareHelper
import app.sellelix.ResultCache
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.rate.RateManager

class FragmentSellelixShare : Fragment() {

    lateinit var tvSave: TextView
    lateinit var ivShare: ImageView
    lateinit var tv_app_name: TextView
    lateinit var ivPhoto: ImageView

    @JvmField
    var resultFile: File? = null


    fun saveImageToGallery(context: Context, file: File) {
        // viewLifecycleOwner throws while there is no view, so the method returns early instead.
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The file copy runs on the IO dispatcher, then the toast runs back in
                // lifecycleScope's main-thread context. The coroutine is cancelled if the view is
                // destroyed first.
                withContext(Dispatchers.IO) {
                    GalleryUtils.saveFileToGallery(context, file)
                }
                Toast.makeText(context, R.string.msg_image_saved_to_gallery, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e("SELLELIX_TAG", "", e)
                Toast.makeText(context, R.string.msg_unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun shareFileVia(file: File, provider: String?) {
        context?.let { VideoShareHelper.shareFile(it, file, provider) }
    }

    fun checkWritePermissionAndRun(cb: () -> Unit) {
        // Writing to shared storage needs the runtime permission only before Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The callback runs only on grant; on denial the listener does nothing beyond the
            // library showing the denied message.
            TedPermission.create().setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    cb()
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                }
            }).setDeniedMessage(R.string.msg_give_write_permission_to_save)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check()
        } else {
            cb()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_sellelix_share, null)
        ivPhoto = view.findViewById(R.id.iv_photo)
        tvSave = view.findViewById<TextView>(R.id.tv_save)
        ivShare = view.findViewById<ImageView>(R.id.iv_share)
        tv_app_name = view.findViewById<TextView>(R.id.tv_app_name)
        tv_app_name.setText(R.string.car_app_name)

        context?.let {
            ResultCache.getLatestResult(it)?.let {
                resultFile = it
                // Disk and memory caching are off, so a file rewritten at the same path is always
                // decoded fresh.
                Glide.with(this@FragmentSellelixShare).load(it).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivPhoto)
            }
        }
        tvSave.setOnClickListener {
            // The rated, tooEarly and timestampLastShown arguments are ignored. The save runs only
            // if the host activity is a SellelixMainActivity and still has a context and a result
            // file.
            RateManager.create(this) { rated, tooEarly, timestampLastShown ->
                (activity as? SellelixMainActivity)?.showInterstitial {
                    context?.let { ctx ->
                        resultFile?.let { file ->
                            checkWritePermissionAndRun { saveImageToGallery(ctx, file) }
                        }
                    }
                }
            }.show("rate_home_and_save", 4)
        }

        ivShare.setOnClickListener() {
            resultFile?.let { shareFileVia(it, null) }
        }
        return view
    }
}
