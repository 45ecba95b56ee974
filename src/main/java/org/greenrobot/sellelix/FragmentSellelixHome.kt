/*
 * Lets the user pick a photo, uploads it, starts a remote effect run, then waits for the matching
 * result on a shared result bus. A click shows an interstitial and then the image picker. The
 * picked image goes to uploadImage, which fetches upload parameters, compresses the image to JPEG,
 * uploads it, records pendingRequest and calls runEffect. The bus observer accepts only results
 * whose app and inputId match pendingRequest; on success it unzips the downloaded files into the
 * result cache and replaces this screen with ShareFragment. A 75 second main-thread timeout hides
 * the processing view if no result arrives, and it is cancelled on a result, an error or view
 * destruction.
 */
package org.greenrobot.sellelix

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
import app.sellelix.ResultBus
import app.sellelix.ResultCache
import app.sellelix.ShareFragment
import app.sellelix.StringIds
import com.bumptech.glide.Glide
import ads.AdHelper
import ads.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.fcmcommon.FcmCommon
import org.greenrobot.imagepicker.builder.ImagePicker
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

class FragmentSellelixHome : Fragment() {

    // Set on the IO thread, read by the result observer on the main thread.
    @Volatile
    var pendingRequest: RunRequest? = null
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread, where it may touch views
     * and show a Toast.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * If an ad is showing when the timeout fires, nothing changes: the processing view stays up
     * and pendingRequest stays set, so a later result can still be matched.
     */
    private val timeoutRunnable =
        Runnable {
            if (AdHelper.isAdShowing(this)) {
                return@Runnable
            }
            setProcessingVisible(false)
            Toast.makeText(requireContext(), StringIds.processing_too_long, Toast.LENGTH_LONG).show()
            // Clearing the request makes the observer ignore any result that arrives after the
            // timeout.
            pendingRequest = null
        }

    private fun setProcessingVisible(visible: Boolean) {
        processingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Cancelling first keeps at most one timeout queued, so a second call restarts the full 75
     * second window instead of adding another.
     */
    private fun scheduleTimeout() {
        cancelTimeout()
        handler.postDelayed(
            timeoutRunnable,
            75_000
        )
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * A non-success response throws before anything is deleted, so older result files survive a
     * failed download. Old files are cleared only once the response has succeeded, and the body is
     * then unzipped into the same folder.
     */
    private suspend fun downloadFileSuspend(url: String, directory: File) {
        withContext(Dispatchers.IO) {
            val api = SellelixApi.createApi()
            val result = api.downloadFile(url)
            if (!result.isSuccessful) {
                throw IllegalStateException("Download response error: ${result.errorBody()?.string()}")
            }

            // delete old result files
            ResultCache.clearFolder(directory)

            unzipDownload(result.body()!!, directory)
        }
    }

    /**
     * Entries are read in order and written under directory; a thrown exception stops extraction,
     * and files written before it stay on disk.
     */
    private fun unzipDownload(response: ResponseBody, directory: File) {
        ZipInputStream(BufferedInputStream(response.byteStream())).use { zipIn ->
            val buffer = ByteArray(1024)
            var zipEntry = zipIn.nextEntry
            while (zipEntry != null) {
                val fileName = zipEntry.name
                val canonicalDir = directory.canonicalPath
                val targetFile = File(canonicalDir, fileName)
                // The separator is appended so that an entry such as "../dir2/x" under
                // "/cache/dir" fails the check even though "/cache/dir2" starts with "/cache/dir".
                // An entry that resolves to the directory itself also fails.
                if (!targetFile.canonicalPath.startsWith(canonicalDir + File.separator)) {
                    // tried to access a Zip Path Traversal Vulnerability
                    throw SecurityException("Zip Path Traversal Vulnerability detected")
                }
                if (zipEntry.isDirectory) {
                    targetFile.mkdirs()
                } else {
                    FileOutputStream(targetFile).use { fileOutputStream ->
                        var count: Int
                        // Copies the current entry in 1024-byte chunks until read returns -1 at
                        // the end of that entry.
                        while (zipIn.read(buffer).also { count = it } != -1) {
                            fileOutputStream.write(buffer, 0, count)
                        }
                    }
                }
                zipEntry = zipIn.nextEntry
            }
        }
    }

    /**
     * Adding to the back stack means back navigation returns to this screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        setProcessingVisible(false)
        val transaction = requireFragmentManager().beginTransaction()
        transaction.replace(R.id.sellelix_fragment, fragment, "FRAGMENT_2")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sellelix_home, container, false)
        processingLayout = view.findViewById(R.id.processing_layout)
        photo_select_layout = view.findViewById(R.id.photo_select_layout)
        ivPhoto = view.findViewById(R.id.iv_photo)
        iv_back = view.findViewById(R.id.iv_back)
        tv_app_name = view.findViewById(R.id.tv_app_name)

        iv_back.setOnClickListener {
            (this.activity as SellelixMainActivity).onBackPressed()
        }

        tv_app_name.setText(StringIds.car_app_name)

        // Tied to viewLifecycleOwner, so results only arrive while the view exists. A result for
        // another app or inputId, or one arriving while nothing is pending, is dropped without
        // touching the timeout.
        ResultBus.getLiveResult().observe(viewLifecycleOwner, Observer { result ->
            val request = pendingRequest
            if (request == null || request.app != result.app || request.inputId != result.inputId) return@Observer
            cancelTimeout()
            // Both a "success" status and a non-null downloadUrl are needed; anything else takes
            // the error branch.
            if (result.result == "success" && result.downloadUrl != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val directory = ResultCache.getResultDir(requireContext())
                        downloadFileSuspend(result.downloadUrl, directory)

                        // might have changed during connection time
                        if (AdHelper.isAdShowing(this@FragmentSellelixHome)) {
                            // Returning here leaves pendingRequest set and the processing view as
                            // it is, with the timeout already cancelled.
                            return@launch
                        }

                        val resultFiles = ResultCache.listResults(requireContext())
                        // A null or empty listing counts as a failure and goes to the catch below,
                        // which hides the processing view and says so.
                        if (resultFiles.isNullOrEmpty()) {
                            throw IllegalStateException("download folder is either empty or contains no files")
                        }

                        Log.d(TAG,"Download complete")

                        // Cleared before navigating, so a repeated result with the same ids is
                        // ignored.
                        pendingRequest = null
                        replaceFragment(ShareFragment())
                    } catch (e: Exception) {
                        Log.e(TAG,"", e)
                        setProcessingVisible(false)
                        context?.let { Toast.makeText(it, StringIds.msg_unknown_error, Toast.LENGTH_LONG).show() }
                    }
                }
            } else {
                setProcessingVisible(false)

                var error = result.message
                // This one exact server message is replaced by the localized no-face text. Any
                // other message, including null, is shown as "Error: " followed by it.
                if(error == "local variable 'shape' referenced before assignment")
                {
                    // 'No face detected'
                    error = getString(StringIds.msg_no_face_detected)
                }
                Toast.makeText(requireContext(), "Error: ${error}", Toast.LENGTH_LONG).show()
            }

        })
        return view
    }

    override fun onDestroyView() {
        // The timeout touches this view and context, so it goes with them.
        cancelTimeout()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker opens only inside the showInterstitial callback. If the activity is not a
        // SellelixMainActivity, the cast yields null and the click does nothing.
        photo_select_layout.setOnClickListener {
            (activity as? SellelixMainActivity?)?.showInterstitial {
                val builder = ImagePicker.create(requireContext()).prepare()
                builder
                    .start { uri: Uri ->
                        uploadImage(uri)
                    }
            }
        }
    }

    /**
     * Shows the chosen image at once, then runs the upload chain in the view's lifecycle scope, so
     * leaving the view cancels it.
     */
    private fun uploadImage(uri: Uri) {
        ivPhoto.visibility = View.VISIBLE
        Glide.with(this).load(uri).into(ivPhoto)

        viewLifecycleOwner.lifecycleScope.launch {
            // use the processing screen to show the "upload" progress
            setProcessingVisible(true)
            // Armed before any network call, so the 75 seconds cover upload, effect start and
            // processing together.
            scheduleTimeout()
            try {
                //start upload
                val service = SellelixApi.createApi()

                val uploadParams =  withContext(Dispatchers.IO){
                    val result = service.getUploadPrams()
                    if (!result.isSuccessful) {
                        throw IllegalStateException(result.errorBody()?.string())
                    }
                    result.body()!!
                }

                Log.d(TAG,"Upload Params: $uploadParams")

                // If the fragment is detached, this block is skipped without an error, leaving the
                // processing view and the timeout in place.
                context?.let { context ->

                    val subid = FcmCommon.getToken(context)

                    withContext(Dispatchers.IO) {
                        // done on the IO dispatcher so that image decoding and compression do not stall the UI
                        val image = BitmapUtils.loadBitmap(context.contentResolver, uri)
                            ?: throw IllegalStateException("null bitmap from uri")

                        // Uses one fixed cache file name, so each upload overwrites the previous
                        // temporary image.
                        val resizedFile: File = File(context.cacheDir, "cartoonifier_upload_tmp.jpg")

                        FileOutputStream(resizedFile).use { out ->
                            image.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        }

                        FileInputStream(resizedFile).use { inputFile ->
                            val requestFile =
                                RequestBody.create("application/octet".toMediaTypeOrNull(), inputFile.readBytes())

                            service.s3Upload("image/*", uploadParams.url, requestFile)

                            // A null token makes subid!! throw, which is caught below and shown as
                            // an unknown error.
                            val runRequest = RunRequest("cartoonizer", uploadParams.inputId, subid!!, context.packageName,null)

                            // The request is recorded before runEffect is called, so a result
                            // delivered quickly can already be matched.
                            pendingRequest = runRequest

                            service.runEffect(runRequest)

                            Log.d(TAG,"Run api started successfully")
                        }
                    }
                }
            } catch (e: Exception) {
                // Every failure in the chain ends here: it cancels the timeout, hides the
                // processing view and shows a Toast if still attached. pendingRequest is not
                // cleared here, so a failure inside runEffect leaves the recorded request set.
                Log.e(TAG,"", e)
                cancelTimeout()
                setProcessingVisible(false)
                context?.let {context ->  Toast.makeText(context, StringIds.msg_unknown_error, Toast.LENGTH_LONG).show() }
            }

        }
    }

    /**
     * Assigned in onCreateView; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivPhoto: ImageView
    lateinit var iv_back: ImageView
    lateinit var tv_app_name: TextView
    lateinit var processingLayout: LinearLayout
    lateinit var photo_select_layout: LinearLayout

    companion object {
        private const val TAG = "SELLELIX_TAG"
    }
}
