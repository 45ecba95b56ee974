/*
 * Shows the finished portraits either as still photos in one of three grid layouts or as a looping
 * exported video, and lets the user share or save whichever is showing. The fragment keeps no
 * display state of its own. Taps on the photo/video labels and on the layout tabs go to
 * ResultViewModel, and observers on its mediaTypeData, layoutData and resultPathData switch
 * frames, containers and the video source. Choosing video before any result path exists starts an
 * export, and the path observer loads the video when a path arrives. Photo share and save capture
 * the visible container as a bitmap, while a video save copies the file into the gallery on a
 * single worker thread and then posts a toast back to the main thread.
 */
package org.greenrobot.selfportrait.result

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import ads.PermissionHelper
import ads.VideoShareHelper
import app.download.RemoteZipUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import common.PaintingStyle
import org.greenrobot.selfportrait.R
import image.ImageSaver as ResultBitmapHelper
import org.greenrobot.selfportrait.databinding.SpResultFragmentNewBinding as ResultViewBinding

class ResultFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: ResultViewBinding? = null
    private lateinit var viewModel: ResultViewModel
    /**
     * Created in onCreate and shut down in onDestroy, so it survives view recreation. It is also
     * handed to ResultBitmapHelper, and tasks submitted to it run one at a time in submit order.
     */
    private lateinit var executor: ExecutorService
    /**
     * Main-thread handler that writeVideoToGallery uses to post its toast from the worker thread.
     */
    private lateinit var handler: Handler
    private lateinit var appContext: Context
    /**
     * Read again each time the view is created and passed unchanged to export; stays null if
     * listOutputFiles returns null.
     */
    private var photoFiles: Array<File>? = null
    /**
     * Comes from the "selected_image_index" argument, defaulting to 0. It picks the single-photo
     * image and the second image of the two-photo layout.
     */
    private var selectedIndex: Int = 0
    /**
     * Stays OLD_PAINTING here; renderPhotos is the only reader.
     */
    private var paintingStyle = PaintingStyle.OLD_PAINTING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        handler = Handler(Looper.getMainLooper())
        // The video copy may run after the screen is left, so it writes through the application.
        appContext = requireContext().applicationContext
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tasks already queued still run; the worker thread ends after them.
        executor.shutdown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResultViewBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the chosen mode, layout and exported path outlive view
        // recreation.
        viewModel = ViewModelProvider(this).get(ResultViewModel::class.java)
        selectedIndex = arguments?.getInt("selected_image_index") ?: 0
        photoFiles = RemoteZipUtil.listOutputFiles(requireContext())

        // A null mode, before any is set, leaves both frames untouched.
        viewModel.mediaTypeData.observe(viewLifecycleOwner) { mode ->
            when (mode) {
                ResultViewModel.ResultMode.PHOTO -> updateTabStyle(true)
                ResultViewModel.ResultMode.VIDEO -> {
                    updateTabStyle(false)
                    // With no path yet, an export starts and the spinner stays visible until the
                    // player is prepared. Once a path exists, switching back to video just reloads
                    // it.
                    if (viewModel.resultPathData.value == null) {
                        renderPhotos()
                    } else {
                        requireBinding().videoPlayView.setVideoPath(viewModel.resultPathData.value)
                    }
                }
                else -> {}
            }
        }

        // At most one container is visible; a null layout hides all three.
        viewModel.layoutData.observe(viewLifecycleOwner) { layout ->
            val binding = requireBinding()
            binding.photoOneContainer.visibility = if (layout == ResultViewModel.PhotoLayout.ONE) View.VISIBLE else View.GONE
            binding.photoTwoContainer.visibility = if (layout == ResultViewModel.PhotoLayout.TWO) View.VISIBLE else View.GONE
            binding.photoFourContainer.visibility = if (layout == ResultViewModel.PhotoLayout.FOUR) View.VISIBLE else View.GONE
        }

        // A path that arrives in photo mode is only stored, and it is loaded later when the user
        // switches to video.
        viewModel.resultPathData.observe(viewLifecycleOwner) { path ->
            if (viewModel.mediaTypeData.value == ResultViewModel.ResultMode.VIDEO && path != null) {
                requireBinding().videoPlayView.setVideoPath(path)
            }
        }

        val binding = requireBinding()
        // Fires once the video source is ready: it hides the export spinner and starts endless
        // playback.
        binding.videoPlayView.setOnPreparedListener { player: MediaPlayer ->
            requireBinding().videoProgress.visibility = View.GONE
            player.isLooping = true
            player.start()
        }
        binding.tvPhoto.setOnClickListener {
            viewModel.setMediaType(ResultViewModel.ResultMode.PHOTO)
        }
        binding.tvVideo.setOnClickListener {
            viewModel.setMediaType(ResultViewModel.ResultMode.VIDEO)
        }
        // Tab positions 0, 1 and 2 map to ONE, TWO and FOUR; any other position is ignored.
        binding.photoTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> viewModel.setLayout(ResultViewModel.PhotoLayout.ONE)
                    1 -> viewModel.setLayout(ResultViewModel.PhotoLayout.TWO)
                    2 -> viewModel.setLayout(ResultViewModel.PhotoLayout.FOUR)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        addTabIcons(binding.photoTabLayout)
        loadThumbnails()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        val binding = requireBinding()
        binding.tvShare.setOnClickListener { shareTo(null) }
        binding.ivShareFacebook.setOnClickListener { shareTo("com.facebook.katana") }
        binding.ivShareInstagram.setOnClickListener { shareTo("com.instagram.android") }
        binding.ivShareWhatsapp.setOnClickListener { shareTo("com.whatsapp") }
        binding.tvDownload.setOnClickListener { saveResult() }
    }

    /**
     * Returns early, leaving the images unset, when detached or when no file list exists. The
     * fixed indexes 0, 3, 6 and 9 need at least ten files, and selectedIndex must be below the
     * file count, or the array access throws.
     */
    private fun loadThumbnails() {
        val context = context ?: return
        val files = RemoteZipUtil.listOutputFiles(context) ?: return
        val binding = requireBinding()
        // Example: with selectedIndex 4, the single view shows files[4] and the two-photo view
        // pairs files[0] with files[4].
        binding.ivPhotoOne.setImageURI(Uri.fromFile(files[selectedIndex]))
        binding.ivPhotoTwo1.setImageURI(Uri.fromFile(files[0]))
        binding.ivPhotoTwo2.setImageURI(Uri.fromFile(files[selectedIndex]))
        binding.ivPhotoFour1.setImageURI(Uri.fromFile(files[0]))
        binding.ivPhotoFour2.setImageURI(Uri.fromFile(files[3]))
        binding.ivPhotoFour3.setImageURI(Uri.fromFile(files[6]))
        binding.ivPhotoFour4.setImageURI(Uri.fromFile(files[9]))
    }

    /**
     * Moves each tab's existing icon into an sp_custom_tab view. A tab without an icon gets a null
     * drawable.
     */
    private fun addTabIcons(layout: TabLayout) {
        for (i in 0 until layout.tabCount) {
            val tab = layout.getTabAt(i)
            val icon = tab?.icon
            val customView = layoutInflater.inflate(R.layout.sp_custom_tab, null)
            val iconView = customView.findViewById<ImageView>(R.id.icon)
            iconView.setImageDrawable(icon)
            tab?.setCustomView(customView)
        }
    }

    /**
     * A null package name is passed through for the general share route. Any mode other than
     * PHOTO, including null, takes the video branch. Nothing happens when the layout or the path
     * is null.
     */
    private fun shareTo(packageName: String?) {
        val context = context ?: return
        if (viewModel.mediaTypeData.value == ResultViewModel.ResultMode.PHOTO) {
            val layout = viewModel.layoutData.value
            val binding = requireBinding()
            val bitmap = when (layout) {
                ResultViewModel.PhotoLayout.ONE -> ResultBitmapHelper.captureView(binding.photoOneContainer)
                ResultViewModel.PhotoLayout.TWO -> ResultBitmapHelper.captureView(binding.photoTwoContainer)
                ResultViewModel.PhotoLayout.FOUR -> ResultBitmapHelper.captureView(binding.photoFourContainer)
                else -> null
            }
            if (bitmap != null) {
                // The bitmap is a snapshot of the container as currently displayed, so it matches
                // the chosen layout.
                ResultBitmapHelper.shareBitmap(bitmap, context, packageName, executor)
            }
        } else {
            val path = viewModel.resultPathData.value
            if (path != null) {
                VideoShareHelper.shareVideo(context, File(path), packageName)
            }
        }
    }

    /**
     * The selected label gets the semibold font, the selected background and sp_common_bg text.
     * The other label gets the light font, the unselected background and white text.
     */
    private fun updateTabStyle(photoSelected: Boolean) {
        val res: Resources = resources
        val binding = requireBinding()
        binding.photoFrame.visibility = if (photoSelected) View.VISIBLE else View.GONE
        binding.videoFrame.visibility = if (photoSelected) View.GONE else View.VISIBLE
        // When detached, getContext is null and the typeface is set to null.
        binding.tvPhoto.typeface = getContext()?.let {
            ResourcesCompat.getFont(it, if (photoSelected) R.font.mn_font_semibold else R.font.mn_font_light)
        }
        binding.tvVideo.typeface = getContext()?.let {
            ResourcesCompat.getFont(it, if (photoSelected) R.font.mn_font_light else R.font.mn_font_semibold)
        }
        binding.tvPhoto.background = getContext()?.let {
            ContextCompat.getDrawable(it, if (photoSelected) R.drawable.sp_result_top_selected_bg else R.drawable.sp_result_top_unselected_bg)
        }
        binding.tvVideo.background = getContext()?.let {
            ContextCompat.getDrawable(it, if (photoSelected) R.drawable.sp_result_top_unselected_bg else R.drawable.sp_result_top_selected_bg)
        }
        binding.tvPhoto.setTextColor(ResourcesCompat.getColor(res, if (photoSelected) R.color.sp_common_bg else R.color.sp_white, null))
        binding.tvVideo.setTextColor(ResourcesCompat.getColor(res, if (photoSelected) R.color.sp_white else R.color.sp_common_bg, null))
    }

    /**
     * Only reached from the video-mode observer when no result path exists yet; photoFiles may
     * still be null here.
     */
    private fun renderPhotos() {
        requireBinding().videoProgress.visibility = View.VISIBLE
        viewModel.export(requireContext(), photoFiles, selectedIndex, paintingStyle, false)
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): ResultViewBinding {
        return binding!!
    }

    /**
     * Follows the same branching as shareTo. Photos are saved under the app name. Video saving
     * first requests storage permission and does the copy only in that callback.
     */
    private fun saveResult() {
        val context = getContext()
        val binding = requireBinding()
        if (viewModel.mediaTypeData.value == ResultViewModel.ResultMode.PHOTO) {
            val layout = viewModel.layoutData.value
            val bitmap = when (layout) {
                ResultViewModel.PhotoLayout.ONE -> ResultBitmapHelper.captureView(binding.photoOneContainer)
                ResultViewModel.PhotoLayout.TWO -> ResultBitmapHelper.captureView(binding.photoTwoContainer)
                ResultViewModel.PhotoLayout.FOUR -> ResultBitmapHelper.captureView(binding.photoFourContainer)
                else -> null
            }
            if (bitmap != null) {
                val fileName = getString(R.string.app_name)
                ResultBitmapHelper.saveBitmap(bitmap, context, fileName, executor)
            }
        } else {
            val path = viewModel.resultPathData.value
            if (path != null) {
                PermissionHelper.requestStoragePermission {
                    saveVideoToGallery(File(path))
                }
            }
        }
    }

    /**
     * The MIME type comes from the path's extension, and an unknown type falls back to video/mp4.
     * For example, ".../out.mp4" gives "mp4" and then "video/mp4".
     */
    private fun saveVideoToGallery(file: File) {
        if (!file.exists()) {
            Toast.makeText(getContext(), R.string.sp_video_file_not_found, Toast.LENGTH_LONG).show()
            return
        }
        val fileName = file.absolutePath
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "video/mp4"
        // Runs on the worker thread so the byte copy does not block the UI.
        executor.execute { writeVideoToGallery(extension, this, mimeType, file) }
    }

    /**
     * Runs on the executor thread. The display name is the current millisecond count plus the
     * extension, so a time of 123456 ms gives "123456.mp4". Both branches place the file under
     * Movies/<app name>.
     */
    private fun writeVideoToGallery(extension: String, resultFragment: ResultFragment, mimeType: String, file: File) {
        val timestamp = System.currentTimeMillis().toString()
        val displayName = "$timestamp.$extension"
        var fos: OutputStream? = null

        // Android 10+ goes through MediaStore; older versions write straight into the public Movies folder
        if (Build.VERSION.SDK_INT >= 29) {
            val resolver = resultFragment.appContext.contentResolver
            if (resolver != null) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_MOVIES}${File.separator}${resultFragment.appContext.getString(R.string.app_name)}"
                )
                // Returns null if the row cannot be created, which leaves fos null.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    fos = resolver.openOutputStream(uri)
                }
            }
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(
                "${Environment.DIRECTORY_MOVIES}${File.separator}${resultFragment.appContext.getString(R.string.app_name)}"
            )
            // Creates the folder on the first save; later saves reuse it.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            fos = FileOutputStream(File(directory, displayName))
        }

        // If no stream was opened (insert returned null), nothing is copied and no toast appears. use closes the output stream even when the copy throws.
        fos?.use { outputStream ->
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // read returns -1 at end of file, so the loop stops there and writes only the
                // bytes actually read on each pass.
                while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            }
            // Toasts must be shown on the main thread, so the call is posted through the handler
            // after the streams close.
            resultFragment.handler.post {
                showSavedToast(resultFragment)
            }
        }
    }

    /**
     * Uses the fragment's current context. If the fragment has detached by the time this runs, no
     * toast is shown.
     */
    private fun showSavedToast(resultFragment: ResultFragment) {
        val context = resultFragment.context
        if (context != null) {
            Toast.makeText(context, R.string.sp_video_saved_to_gallery, Toast.LENGTH_LONG).show()
        }
    }
}
