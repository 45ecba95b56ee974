/*
 * Shows the latest cached result image and lets the user save it to the gallery or share it.
 * onCreateView loads the newest ResultCache file into the image view and stores it in resultFile,
 * which both click handlers read. If no file exists, saving and sharing do nothing. Saving passes
 * through a rating prompt and a storage permission request before launchSaveImage writes the file
 * off the main thread.
 */
package app.sellelix

import ads.GalleryUtils
import ads.PermissionHelper
import ads.VideoShareHelper
import android.content.Context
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.rate.RateManager
import java.io.File

internal class ShareFragment : Fragment() {
    lateinit var ivPhoto: ImageView
    lateinit var ivShare: ImageView
    lateinit var tvSave: TextView
    lateinit var tv_app_name: TextView

    /**
     * Set only in onCreateView; stays null when the cache folder has no files.
     */
    private var resultFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sellelix_share, null)
        ivPhoto = view.findViewById(R.id.iv_photo)
        tvSave = view.findViewById(R.id.tv_save)
        ivShare = view.findViewById(R.id.iv_share)
        tv_app_name = view.findViewById(R.id.tv_app_name)

        tv_app_name.setText(StringIds.car_app_name)

        context?.let { ctx ->
            ResultCache.getLatestResult(ctx)?.also {
                resultFile = it
                // Disk and memory caches are skipped, so a file rewritten at the same path is
                // decoded fresh.
                Glide.with(this).load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(
                        ivPhoto
                    )
            }
        }
        tvSave.setOnClickListener {
            // The save runs inside the callback given to RateManager.create, ignoring its three
            // arguments.
            RateManager.create(this) { _, _, _ ->
                context?.let { ctx ->
                    resultFile?.also {
                        PermissionHelper.requestStoragePermission {
                            launchSaveImage(ctx, it)
                        }
                    }
                }
            }.show("rate_home_and_save", 4)
        }
        ivShare.setOnClickListener {
            resultFile?.also {
                shareImage(it, null)
            }
        }
        return view
    }

    private fun launchSaveImage(ctx: Context, file: File) {
        // view is null before onCreateView returns or after the view is destroyed, when
        // viewLifecycleOwner would throw.
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The gallery write runs on the IO dispatcher; the toast then shows on the scope's
                // main-thread context.
                withContext(Dispatchers.IO) {
                    GalleryUtils.saveFileToGallery(
                        ctx,
                        file
                    )
                }
                Toast.makeText(
                    ctx,
                    StringIds.msg_image_saved_to_gallery, Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                // Any exception from the save is logged and reported with a generic error toast.
                Log.e(
                    "SELLELIX_TAG", "", e
                )
                Toast.makeText(ctx, StringIds.msg_unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun shareImage(file: File, packageName: String?) {
        context?.also {
            VideoShareHelper.shareFile(it, file, packageName)
        }
    }
}
