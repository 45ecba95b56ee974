/*
 * Shows the newest file from ResultCache and lets the user share it or save it to the gallery.
 * onCreateView loads the image and stores it in photoFile, which both button paths read. If no
 * result exists, photoFile stays null and both buttons do nothing. Saving goes through a rating
 * prompt, then a storage permission request, and only then copies the file off the main thread.
 */
package app.painting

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

import ads.GalleryUtils
import ads.PermissionHelper
import ads.VideoShareHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import org.greenrobot.painting.PaintingMainActivity
import org.greenrobot.rate.RateManager

class ShareFragment : Fragment() {
    private var photoFile: File? = null


    lateinit var photoView: ImageView
    lateinit var shareView: ImageView
    lateinit var saveView: TextView
    lateinit var toolbarText: TextView

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val mainView = inflater.inflate(R.layout.fragment_painting_share, null)
        photoView = mainView.findViewById(R.id.iv_photo)
        saveView = mainView.findViewById(R.id.tv_save)
        shareView = mainView.findViewById(R.id.iv_share)
        toolbarText = mainView.findViewById(R.id.tv_toolbar_text)
        // The host must be a PaintingMainActivity, otherwise this cast throws while the view is
        // being created.
        toolbarText.text = (activity as PaintingMainActivity).getAppTitle()

        context?.let { ctx ->
            ResultCache.latestResult(ctx)?.let {
                photoFile = it
                // Both Glide caches are skipped, so every load reads the file as it is on disk
                // now.
                Glide.with(this)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(photoView)
            }
        }

        saveView.setOnClickListener {
            onSaveClick(it)
        }
        shareView.setOnClickListener {
            onShareClick(it)
        }
        return mainView
    }

    private fun onSaveClick(view: View?) {
        // Saving continues only from this callback, which ignores all three of its arguments.
        val helper = RateManager.create(this@ShareFragment) { _, _, _ ->
            afterRate()
        }
        helper.show("rate_home_and_save", 4)

    }

    private fun afterRate() {

        context?.let { ctx ->
            photoFile?.let { file ->
                PermissionHelper.requestStoragePermission {
                    saveToGallery(ctx, file)
                }

            }
        }
    }

    private fun onShareClick(view: View?) {
        photoFile?.let {
            shareFile(it, null)
        }
    }


    private fun saveToGallery(ctx: Context, file: File) {
        // Returns early once the view is gone, since viewLifecycleOwner would throw; the launched
        // job is cancelled when the view is destroyed.
        if (view == null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The copy runs on the IO dispatcher, and the toast runs back on the main thread;
                // an exception from the copy reaches the catch, which shows the error toast.
                withContext(Dispatchers.IO) {
                    GalleryUtils.saveFileToGallery(ctx, file)
                }
                Toast.makeText(ctx,
                    R.string.painting_msg_image_saved_to_gallery, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e("PAINTING_TAG", "", e)
                Toast.makeText(ctx, R.string.painting_msg_unknown_error, Toast.LENGTH_LONG).show()
            }
        }
    }


    /**
     * onShareClick always passes null as packageName, and the result is dropped if the fragment is
     * detached.
     */
    private fun shareFile(file: File, packageName: String?) {
        context?.let { ctx ->
            VideoShareHelper.shareFile(ctx, file, packageName)
        }
    }


}
