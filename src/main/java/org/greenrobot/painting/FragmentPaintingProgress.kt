/*
 * Runs one photo-to-painting round trip on screen. Tapping the photo area opens a single-selection
 * picker, and the chosen image is shown, uploaded and submitted as a style run while a progress
 * view and a 75-second timer run. The outcome arrives separately through the ResultBus observer
 * set up in onCreateView. That observer cancels the timer and either downloads and unpacks the
 * result archive into the ResultCache folder or reports the error. The upload path, the observer
 * and the timer all share the timeout handler and the progress layout, and a successful extraction
 * stacks FragmentPaintingShare over this fragment.
 */
package org.greenrobot.painting

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.greenrobot.fcmcommon.FcmCommon
import org.greenrobot.imagepicker.builder.ImagePicker
import ads.AdHelper
import ads.BitmapUtils
import app.painting.ResultBus
import app.painting.ResultCache
import org.greenrobot.sellelix.RunRequest

class FragmentPaintingProgress : Fragment() {

    companion object {
        private const val KEY_SELECTED_STYLE_ID = "selected_style_id"
        /**
         * Delay in milliseconds for postDelayed, so a run with no outcome after 75 seconds is
         * reported as taking too long.
         */
        private const val PROCESSING_TIMEOUT = 75_000L
    }

    lateinit var ivPhoto: ImageView
    lateinit var processingLayout: LinearLayout
    lateinit var tv_toolbar_text: TextView
    lateinit var iv_back: ImageView
    lateinit var photo_select_layout: LinearLayout
    var selectedStyleId: String? = null

    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Fires on the main looper once PROCESSING_TIMEOUT passes without clearTimeout. The
     * AdHelper.isFragmentInactive guard limits the progress change and toast to a fragment that
     * check treats as active.
     */
    private val timeoutRunnable = Runnable {
        if (!AdHelper.isFragmentInactive(this@FragmentPaintingProgress)) {
            showProgress(false)
            Toast.makeText(requireContext(), R.string.painting_processing_too_long, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        selectedStyleId = savedInstanceState?.getString(KEY_SELECTED_STYLE_ID)
        val v = inflater.inflate(R.layout.fragment_painting_progress, null)
        processingLayout = v.findViewById(R.id.processing_layout)
        photo_select_layout = v.findViewById(R.id.photo_select_layout)
        ivPhoto = v.findViewById(R.id.iv_photo)

        tv_toolbar_text = v.findViewById(R.id.tv_toolbar_text)
        tv_toolbar_text.text = (activity as PaintingMainActivity).getAppTitle()

        iv_back = v.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            (activity as PaintingMainActivity).onBackPressed()
        }

        // Delivery is tied to this view's lifecycle. Every result, success or not, first cancels
        // the pending timeout so a late too-long toast does not follow an outcome already shown.
        ResultBus.getResults().observe(viewLifecycleOwner, Observer { result ->
            clearTimeout()
            when {
                // Only a "success" result that also carries a download URL takes the download
                // path. A success without a URL falls to the error branch and shows its message.
                result.result == "success" && result.downloadUrl != null -> {
                    // The download runs in the view's lifecycle scope, so it is cancelled if the
                    // view is destroyed first. The progress view stays up until loadFragment or
                    // the catch hides it.
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            val outputDir = ResultCache.getResultDir(requireContext())
                            downloadAndExtract(result.downloadUrl, outputDir)
                            val files = ResultCache.listResults(requireContext())
                            // An archive that yields no files counts as a failure and goes to the
                            // catch below, which hides the progress view and says so.
                            if (files.isNullOrEmpty()) throw IllegalStateException("download folder is either empty or contains no files")
                            Log.d("PAINTING_TAG", "Download complete")
                            loadFragment(FragmentPaintingShare())
                        } catch (e: Exception) {
                            Log.e("PAINTING_TAG", "", e)
                            showProgress(false)
                            context?.let { Toast.makeText(it, R.string.painting_msg_unknown_error, Toast.LENGTH_LONG).show() }
                        }
                    }
                }

                else -> {
                    showProgress(false)
                    // This server message means that no face was found in the photo
                    val message =
                        if (result.message == "local variable 'shape' referenced before assignment") {
                            getString(R.string.painting_msg_no_face_detected)
                        } else {
                            result.message
                        }
                    Toast.makeText(requireContext(), "Error: $message", Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a pending timeout from firing after this view is gone.
        clearTimeout()
    }

    private fun clearTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Fetches the archive on the IO dispatcher. A non-2xx response throws with the error body
     * text, which the caller's catch turns into the unknown-error toast.
     */
    private suspend fun downloadAndExtract(url: String, outputDir: File) {
        withContext(Dispatchers.IO) {
            val response = SellelixApi.createApi().downloadFile(url)
            if (!response.isSuccessful) {
                throw IllegalStateException(
                    "Download response error: ${response.errorBody()?.string()}"
                )
            }
            // The folder is emptied only after a successful response, so a failed download leaves
            // earlier results in place. Extraction then writes into an empty folder.
            ResultCache.clearFolder(outputDir)
            unzipResponse(response.body()!!, outputDir)
        }
    }

    /**
     * Hides progress and adds the new fragment on top in the painting_painting_fragment container.
     * The back stack entry lets back return to this screen.
     */
    private fun loadFragment(fragment: Fragment) {
        showProgress(false)
        val fm = requireFragmentManager()
        val ft = fm.beginTransaction()
        ft.add(R.id.painting_painting_fragment, fragment, "FRAGMENT_2")
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun processUri(uri: Uri, answerId: String? = null) {
        ivPhoto.visibility = View.VISIBLE
        Glide.with(this).load(uri).into(ivPhoto)

        viewLifecycleOwner.lifecycleScope.launch {
            showProgress(true)
            // The timer starts before any network call, so a stalled upload also ends in the
            // too-long toast after 75 seconds.
            setupTimeout()
            try {
                val api = SellelixApi.createApi()
                val uploadParams = withContext(Dispatchers.IO) {
                    val photoUrlResponse = api.getUploadPrams()
                    if (!photoUrlResponse.isSuccessful) {
                        throw IllegalStateException(photoUrlResponse.errorBody()?.string())
                    }
                    photoUrlResponse.body()!!
                }

                Log.d("PAINTING_TAG", "Upload Params: $uploadParams")
                val context = this@FragmentPaintingProgress.context ?: return@launch
                val fcmToken = FcmCommon.getToken(context)

                withContext(Dispatchers.IO) {
                    val bitmap = BitmapUtils.loadBitmap(context.contentResolver, uri)
                        ?: throw IllegalStateException("null bitmap from uri")

                    // The bitmap is re-encoded as JPEG at quality 90 into a fixed cache file name,
                    // so each upload overwrites the previous file. The bytes are then read back
                    // whole into the request body.
                    val temporaryFile = File(context.cacheDir, "cartoonifier_upload_tmp.jpg")
                    FileOutputStream(temporaryFile).use { output ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
                    }

                    FileInputStream(temporaryFile).use { input ->
                        val requestFile = RequestBody.create(
                            "application/octet".toMediaType(),
                            input.readBytes()
                        )
                        // The upload goes to the URL returned by getUploadPrams. The inputId from
                        // that same response identifies the upload in the run request below.
                        api.s3Upload("image/*", uploadParams.url, requestFile)

                        // fcmToken!! throws when no token is available, which lands in the catch
                        // with the unknown-error toast. The style id is read from the hosting
                        // PaintingMainActivity at this moment, not when the photo was picked.
                        val request = RunRequest(
                            app = "artMe",
                            inputId = uploadParams.inputId,
                            registrationToken = fcmToken!!,
                            notificationSender = context.packageName,
                            styleId = (activity as PaintingMainActivity).getStyleId()
                        )
                        // No result is read here. The outcome is awaited through the ResultBus
                        // observer, and the timeout keeps running until that observer or a failure
                        // clears it.
                        api.runEffect(request)
                        Log.d("PAINTING_TAG", "Run api started successfully")
                    }
                }
            } catch (e: Exception) {
                Log.e("PAINTING_TAG", "", e)
                clearTimeout()
                showProgress(false)
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.painting_msg_unknown_error,
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
    }

    private fun setupTimeout() {
        // Clearing first means a second pick restarts the 75-second window instead of leaving two
        // runnables queued.
        clearTimeout()
        timeoutHandler.postDelayed(timeoutRunnable, PROCESSING_TIMEOUT)
    }

    private fun showProgress(show: Boolean) {
        processingLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Throws(IOException::class)
    private fun unzipResponse(responseBody: ResponseBody, outputDir: File) {
        // Streams the zip straight from the response body and writes each entry under outputDir,
        // reusing one 1024-byte buffer for all entries.
        ZipInputStream(BufferedInputStream(responseBody.byteStream())).use { zipInput ->
            val buffer = ByteArray(1024)
            var entry: ZipEntry?
            var count: Int

            while (zipInput.nextEntry.also { entry = it } != null) {
                val entryName = entry!!.name
                val destDirectoryCanonicalPath = outputDir.canonicalPath
                val newFile = File(destDirectoryCanonicalPath, entryName)

                val destFileCanonicalPath = newFile.canonicalPath
                // Example: with outputDir /c/res, entry "img/a.png" resolves to /c/res/img/a.png
                // and passes. Entry "../a.png" resolves to /c/a.png and throws, ending the whole
                // extraction. The appended separator also rejects a sibling path such as /c/res2/x
                // and an entry resolving to outputDir itself.
                if (!destFileCanonicalPath.startsWith(destDirectoryCanonicalPath + File.separator)) {
                    throw SecurityException("Zip Path Traversal Vulnerability detected")
                }

                if (entry.isDirectory) {
                    newFile.mkdirs()
                } else {
                    FileOutputStream(newFile).use { fileOutput ->
                        while (zipInput.read(buffer).also { count = it } != -1) {
                            fileOutput.write(buffer, 0, count)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap builds a new single-selection picker, and every picked uri starts a full upload
        // run through processUri.
        photo_select_layout.setOnClickListener {
            ImagePicker.builder(this.requireContext())
                .singleSelection()
                .onPhotoPicked { uri ->
                    processUri(uri)
                }
        }
    }

}
