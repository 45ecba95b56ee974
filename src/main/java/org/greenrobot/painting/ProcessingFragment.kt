/*
 * Runs a photo-to-painting job from picking an image to handing its results to ShareFragment.
 * Tapping the select area shows an interstitial and then the image picker. The picked image is
 * previewed, compressed to JPEG and uploaded to a URL obtained from the API, and a run request is
 * then sent with the FCM token and style id. The outcome arrives later through ResultBus: a
 * success with a download URL downloads a zip, extracts it into the result cache and swaps in
 * ShareFragment. A 75-second main-thread timeout is armed when an upload starts and is cancelled
 * by any result, any failure or view destruction.
 */
package org.greenrobot.painting

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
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

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import ads.AdHelper
import ads.BitmapUtils

import app.painting.RunResult
import org.greenrobot.painting.R.layout as LayoutRes
import app.painting.ResultBus
import app.painting.ResultCache
import app.painting.ShareFragment
import org.greenrobot.painting.R.string as StringRes
import org.greenrobot.painting.R.id as ViewIds

import org.greenrobot.fcmcommon.FcmCommon
import org.greenrobot.imagepicker.builder.ImagePicker
import org.greenrobot.sellelix.RunRequest
import org.greenrobot.sellelix.UploadParams

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessingFragment : Fragment() {

    companion object {
    }

    private var selectedStyleId: String? = null
    /**
     * Bound to the main looper so the timeout runnable runs on the UI thread, where it may touch
     * views.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * A single runnable instance, so removeCallbacks in cancelTimeout can find and remove it by
     * identity.
     */
    private val hideProcessingRunnable = Runnable {
        onTimeout()
    }

    private fun scheduleTimeout() {
        // Cancelling first means a second upload restarts the 75000 ms countdown rather than
        // leaving two timeouts pending.
        cancelTimeout()
        handler.postDelayed(hideProcessingRunnable, 75000)
    }

    private fun setProcessingLayoutVisible(visible: Boolean) {
        processingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onTimeout() {
        // requireContext below throws once the fragment is detached, so the
        // AdHelper.isFragmentInactive check runs first.
        if (AdHelper.isFragmentInactive(this@ProcessingFragment)) {
            return
        }

        // Only the progress UI is hidden; any upload or download coroutine keeps running and may
        // still deliver a result afterwards.
        setProcessingLayoutVisible(false)
        Toast.makeText(
            requireContext(),
            StringRes.painting_processing_too_long,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Streams the response body as a zip and writes each entry under file. Any entry whose
     * canonical path falls outside that directory aborts the whole extraction with
     * SecurityException. For example, with a target of /c/res, an entry named ../x.png resolves to
     * /c/x.png, which fails the prefix check. The separator is appended so a sibling such as
     * /c/res2 is rejected too.
     */
    private fun extractZip(body: ResponseBody, file: File): Unit {

        ZipInputStream(BufferedInputStream(body.byteStream())).use { input ->
            var entry: ZipEntry?
            val data = ByteArray(1024)
            // The also block stores the entry before the null test; the loop ends when nextEntry
            // returns null.
            while (input.nextEntry.also { entry = it } != null) {
                val zipEntry = entry!!
                var currentByte: Int
                val path = zipEntry.name
                val unzipFile = File(file.canonicalPath, path)

                val canonicalPath = unzipFile.canonicalPath
                if (!canonicalPath.startsWith(file.canonicalPath + File.separator)) {
                    throw SecurityException("Zip Path Traversal Vulnerability detected")
                }

                if (zipEntry.isDirectory) {
                    unzipFile.mkdirs()
                } else {

                    FileOutputStream(unzipFile).use { output ->

                        while (input.read(data).also { currentByte = it } != -1) {
                            output.write(data, 0, currentByte)
                        }
                    }

                }
            }
        }
    }


    /**
     * Runs on the IO dispatcher. The folder is emptied only after a successful response, so a
     * failed request leaves earlier results untouched. A non-success status throws with the error
     * body text, which the ResultBus observer catches.
     */
    private suspend fun downloadFileSuspend(downloadUrl: String, file: File) {
        withContext(Dispatchers.IO) {
            val api = SellelixApi.createApi()
            val response = api.downloadFile(downloadUrl)
            if (response.isSuccessful) {

                ResultCache.clearFolder(file)

                extractZip(response.body()!!, file)

            } else {
                throw IllegalStateException("Download response error: ${response.errorBody()?.string()}")
            }

        }
    }

    private fun replaceFragment(fragment: Fragment) {
        setProcessingLayoutVisible(false)

        // The replace uses the painting_painting_fragment container and is added to the back
        // stack, so pressing back returns to this screen.
        requireFragmentManager().beginTransaction()
            .replace(ViewIds.painting_painting_fragment, fragment, "FRAGMENT_2")
            .addToBackStack(null)
            .commit()
    }

    lateinit var processingLayout: LinearLayout
    lateinit var photo_select_layout: LinearLayout

    lateinit var ivPhoto: ImageView
    lateinit var tv_toolbar_text: TextView
    lateinit var iv_back: ImageView

    private fun onBackClicked(view: View) {
        (activity as PaintingMainActivity).onBackPressed()
    }

    private fun onPickImageClicked(view: View) {
        (activity as? PaintingMainActivity)?.showInterstitial {
            // The picker is only built once the interstitial callback runs; if the activity is not
            // a PaintingMainActivity, nothing happens.
            ImagePicker.with(requireContext()).build()
                .onImageSelected { uri ->
                    uploadImage(uri)
                }
        }
    }

    private fun uploadImage(uri: Uri, photoPath: String? = null) {
        ivPhoto.visibility = View.VISIBLE
        // The preview is shown at once, before any network call, and stays visible whether or not
        // the upload succeeds.
        Glide.with(this)
            .load(uri)
            .into(ivPhoto)

        // Scoped to the view lifecycle, so leaving the screen cancels this coroutine. On success
        // the timeout stays armed until ResultBus delivers a result.
        this@ProcessingFragment.viewLifecycleOwner.lifecycleScope.launch {
            setProcessingLayoutVisible(true)
            scheduleTimeout()

            try {
                val api = SellelixApi.createApi()

                val uploadParams = fetchUploadParams(api)

                Log.d("PAINTING_TAG", "Upload Params: $uploadParams")

                // If the fragment is already detached, the launch block ends here without
                // uploading or showing a message.
                val context = context ?: return@launch
                val id = FcmCommon.getToken(context)

                uploadFileAndRequestRun(uri, uploadParams, api, context, id)
            } catch (e: Exception) {
                Log.e("PAINTING_TAG", "", e)

                cancelTimeout()
                setProcessingLayoutVisible(false)
                context?.let { ctx ->
                    Toast.makeText(ctx, StringRes.painting_msg_unknown_error, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Decodes the image and writes it to a fixed cache file, which each upload overwrites. It
     * reads the file back as bytes, sends them with s3Upload, then calls runEffect and returns the
     * RunRequest. A null token makes id!! throw, which ends up in uploadImage's catch.
     */
    private suspend fun uploadFileAndRequestRun(
        uri: Uri,
        uploadParams: UploadParams,
        api: SellelixApi,
        context: Context,
        id: String?
    ) = withContext(Dispatchers.IO) {
        val s3UploadUrl = uploadParams.url

        // upload
        var bitmap = BitmapUtils.loadBitmap(context.contentResolver, uri)
            ?: throw IllegalStateException("null bitmap from uri")

        val tmpFile = File(context.cacheDir, "cartoonifier_upload_tmp.jpg")
        val outStream = FileOutputStream(tmpFile)
        outStream.use {
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val inStream = FileInputStream(tmpFile)
        inStream.use {
            val body = RequestBody.create("application/octet".toMediaTypeOrNull(), it.readBytes())
            api.s3Upload("image/*", s3UploadUrl, body);

            val model = RunRequest(
                app = "artMe",
                inputId = uploadParams.inputId,
                registrationToken = id!!,
                notificationSender = context.packageName,
                styleId = (activity as PaintingMainActivity).getStyleId()
            );
            // start processing
            api.runEffect(model)
            Log.d("PAINTING_TAG", "Run api started successfully")
            model
        }
    }


    /**
     * Returns the response body on success; otherwise it throws with the error body text as the
     * message.
     */
    private suspend fun fetchUploadParams(api: SellelixApi) =
        withContext(Dispatchers.IO) {
            val response = api.getUploadPrams()
            if (response.isSuccessful) {
                response.body()!!
            } else {
                throw IllegalStateException(response.errorBody()?.string())
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        selectedStyleId = savedInstanceState?.getString("selected_style_id")

        // With a null parent, the root view's own layout params from XML are not applied.
        val rootView = inflater.inflate(LayoutRes.fragment_painting_progress, null)


        processingLayout = rootView.findViewById(ViewIds.processing_layout)
        photo_select_layout = rootView.findViewById(ViewIds.photo_select_layout)
        ivPhoto = rootView.findViewById(ViewIds.iv_photo)
        tv_toolbar_text = rootView.findViewById(ViewIds.tv_toolbar_text)
        tv_toolbar_text.text = (this.activity as PaintingMainActivity).getAppTitle()
        iv_back = rootView.findViewById(ViewIds.iv_back)

        iv_back.setOnClickListener { v: View -> onBackClicked(v) }


        // Bound to viewLifecycleOwner, so results are only handled while the view exists. Every
        // result, success or not, stops the timeout first.
        ResultBus.getResults().observe(viewLifecycleOwner, Observer<RunResult> { result ->
            cancelTimeout()

            // The success path needs both the literal "success" and a non-null downloadUrl;
            // anything else goes to the error toast.
            if (result.result == "success" && result.downloadUrl != null) {
                this.viewLifecycleOwner.lifecycleScope.launch {

                    try {

                        val file = ResultCache.getResultDir(requireContext())
                        downloadFileSuspend(result.downloadUrl, file)

                        val results = ResultCache.listResults(requireContext())
                        // Guards against a zip that extracted nothing listable, so ShareFragment
                        // is never opened without results.
                        if (results.isNullOrEmpty()) {
                            throw IllegalStateException("download folder is either empty or contains no files")
                        }

                        Log.d("PAINTING_TAG", "Download complete")
                        replaceFragment(ShareFragment())
                    } catch (e: Exception) {
                        Log.e("PAINTING_TAG", "", e)
                        setProcessingLayoutVisible(false)
                        context?.let { Toast.makeText(it, StringRes.painting_msg_unknown_error, Toast.LENGTH_LONG).show() }
                    }


                }
            } else {
                setProcessingLayoutVisible(false)
                Toast.makeText(
                    requireContext(),
                    "Error: ${result.message.let {
                        if (it == "local variable 'shape' referenced before assignment") {
                            getString(StringRes.painting_msg_no_face_detected)
                        } else {
                            it
                        }
                    }}",
                    Toast.LENGTH_LONG
                ).show()
            }
        })

        return rootView
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(hideProcessingRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes a pending timeout so onTimeout cannot fire after the view is gone.
        cancelTimeout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired after onCreateView has bound photo_select_layout, so the lateinit field is
        // initialized by now.
        photo_select_layout.setOnClickListener { v: View -> onPickImageClicked(v) }

    }

}
