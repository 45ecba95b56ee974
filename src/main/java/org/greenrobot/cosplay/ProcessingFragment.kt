/*
 * Runs one face-swap job for a cached photo and shows the preview once its result arrives.
 * onViewCreated starts a chain of Retrofit calls: preUpload yields an input id and an upload URL,
 * uploadPhoto sends cosplayFile.jpg there, and startFaceSwap submits a RunBody with that id, the
 * saved template and the FCM token. A successful run response ends the chain, and the next step
 * comes as a sticky MessageEvent. A success event downloads a zip into the cache, unpacks it there
 * and navigates to previewFragment; each failed call or step shows a toast and leaves through
 * navigateBack.
 */
package org.greenrobot.cosplay

import ads.AdHelper
import android.content.ContentValues.TAG
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.ProcessingBinding
import app.cosplay.CosplayServiceProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.cosplay.model.MessageEvent
import org.greenrobot.cosplay.model.PreUploadResponse
import org.greenrobot.cosplay.model.RunBody
import org.greenrobot.cosplay.model.RunOutputResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.fcmcommon.FcmCommon
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.zip.ZipFile

class ProcessingFragment : Fragment() {

    /**
     * Set from the preUpload response and read by startFaceSwap, so it stays empty until the
     * upload chain has reached that point.
     */
    var inputId = ""
    lateinit var job: Job
    lateinit var binding: ProcessingBinding

    /**
     * Stored under the module name resource. It is null when the fragment has no context at first
     * read, and lazy keeps that first result.
     */
    private val prefs: SharedPreferences? by lazy {
        context?.getSharedPreferences(getString(R.string.mn_cos_module_name), Context.MODE_PRIVATE)
    }

    /**
     * Sticky delivery means an event posted before onStart is still handed over on the main thread
     * when register runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(runResult: MessageEvent) {
        Log.d("QW_Cosplay_TAG", "Message in Fragment: $runResult")
        // Taken off the bus once handled, so the next run does not receive this result again.
        EventBus.getDefault().removeStickyEvent(runResult)
        if (runResult.result == "success" && !runResult.downloadUrl.isNullOrBlank()) {
            // lastResultUrl is set to the URL only after a successful extraction, so a repeated event
            // for the same result neither downloads again nor navigates.
            if (CosplayModule.lastResultUrl == runResult.downloadUrl) return
            CoroutineScope(Dispatchers.IO).launch {
                val cacheDir = activity?.cacheDir
                var success = false

                File(cacheDir?.path).mkdir()
                try {
                    // The archive always goes to cos.zip in the cache directory, and
                    // FileOutputStream overwrites any earlier file there.
                    downloadFile(
                        runResult.downloadUrl!!,
                        "${cacheDir}/cos.zip",
                    ) { downloadCount, totalBytes ->

                        if (downloadCount == totalBytes && cacheDir != null) {
                            // Runs from inside the progress callback, on the last chunk only. For
                            // a 20000-byte archive read with the default 8192-byte buffer, the
                            // callback sees (8192, 20000), (16384, 20000) and (20000, 20000), and
                            // only the third unzips. When the server sends no length,
                            // downloadFile's final (total, total) call triggers it instead.
                            success = unzipArchive("${cacheDir}/cos.zip", cacheDir.path)
                            Log.d("ProcessinFragment", "unzip success: $success")
                        }
                    }
                } catch (e: IOException) {
                    // A dropped connection or a server error ends the download; success stays false.
                    Log.e("QW_Cosplay_TAG", "Download failed", e)
                }

                // success is true only when the download reached its length and every entry was
                // extracted. A download that stopped short leaves it false and ends in the
                // unknown-error exit.
                if (success) {
                    withContext(Dispatchers.Main) {
                        binding.lottieView.visibility = android.view.View.INVISIBLE
                        CosplayModule.lastResultUrl = runResult.downloadUrl!!
                        // Posting to the view defers navigation to a later frame. If the view is
                        // already gone, view is null and nothing navigates.
                        view?.post {
                            findNavController().navigate(R.id.previewFragment)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) { showErrorAndExit(R.string.mn_cos_err_unknown) }
                }
            }
        } else {
            // Reached for any result other than success, and for a success that has no download
            // URL.
            showNoFaceDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop. While the fragment is stopped, an event is
        // kept for later delivery only if it was posted as sticky.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A result left on the bus belongs to an earlier run.
        EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
        // The coroutine only enqueues the first call and then completes; Retrofit callbacks carry
        // the rest of the chain.
        job = CoroutineScope(Dispatchers.IO).launch {
            requestPreUpload()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ProcessingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The retake text and the close icon both dismiss and go back. setCancelable(false) leaves
     * those two as the only ways out of the dialog.
     */
    private fun showNoFaceDialog() {
        context?.let { context ->
            val dialog = AlertDialog.Builder(context)
                .setView(R.layout.mn_cos_dialog_no_face_detected)
                .show()
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)

            dialog.findViewById<View>(R.id.tv_retake)?.setOnClickListener {
                dialog.dismiss()
                navigateBack()
            }
            dialog.findViewById<View>(R.id.iv_close)?.setOnClickListener {
                dialog.dismiss()
                navigateBack()
            }
        }
    }

    /** Says what failed and leaves the screen the way the no-face dialog does. */
    private fun showErrorAndExit(@StringRes message: Int) {
        // Returns without a toast or navigation when AdHelper.isFragmentInactive reports the
        // fragment inactive, since requireContext and findNavController follow.
        if (AdHelper.isFragmentInactive(this)) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        navigateBack()
    }

    private fun navigateBack() {
        // A camera photo goes to the camera screen; otherwise pop back to whatever opened this
        // screen.
        if (CosplayModule.isFromCamera) {
            findNavController().navigate(R.id.action_processingFragment_to_cameraFragment)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Logs the analytics event before the first request. The call is enqueued, so its callbacks,
     * not this method, continue the chain.
     */
    private fun requestPreUpload() {
        Firebase.analytics.logEvent("request_api_face_swap", null)
        CosplayServiceProvider.cosplayService.preUpload()
            .enqueue(object : Callback<PreUploadResponse> {
                override fun onFailure(call: Call<PreUploadResponse>, t: Throwable) {
                    Log.d(TAG, t.message.toString())
                    showErrorAndExit(R.string.mn_cos_err_process_upload)
                }

                override fun onResponse(
                    call: Call<PreUploadResponse>,
                    response: Response<PreUploadResponse>,
                ) {
                    // Any status other than 200, including other 2xx codes, or a missing body
                    // counts as an upload failure.
                    if (!response.isSuccessful || response.code() != 200 || response.body() == null) {
                        showErrorAndExit(R.string.mn_cos_err_process_upload)
                        return
                    }

                    inputId = response.body()!!.input_id
                    // The photo is read from cosplayFile.jpg in the activity's cache directory,
                    // which must already exist when this runs.
                    val imageMock = File(activity?.cacheDir, "cosplayFile.jpg")

                    val requestFile: RequestBody =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imageMock)
                    val body: MultipartBody.Part =
                        MultipartBody.Part.createFormData("image", imageMock.name, requestFile)

                    // body.body is the part's inner RequestBody, so the raw JPEG bytes, typed
                    // multipart/form-data, are sent to the URL from preUpload without a form
                    // envelope.
                    uploadPhoto(response.body()!!.url, body.body)
                }
            })
    }

    private fun startFaceSwap() {
        if (AdHelper.isFragmentInactive(this)) return

        // Without an FCM token the run is not started and no error is shown.
        val token = FcmCommon.getToken(requireContext()) ?: ""
        if (token.isEmpty()) return

        // Falls back to test_3 when no template was saved; the !! throws if prefs is null.
        val templateUrl = prefs?.getString("selectedTemplateUrl", "test_3")!!

        val cosplayService = CosplayServiceProvider.cosplayService

        cosplayService.startCreating(
            RunBody(
                packageName = requireContext().packageName,
                template_url = templateUrl,
                media_type = "IMAGE",
                input_id = inputId,
                template_id = "faceswap",
                use_original_quality = true,
                token = token,
            ),
        ).enqueue(
            object : Callback<RunOutputResponse> {
                override fun onFailure(call: Call<RunOutputResponse>, t: Throwable) {
                    Log.e("QW_Cosplay_TAG", t.message.toString())
                    showErrorAndExit(R.string.mn_cos_err_process_run)
                }

                override fun onResponse(
                    call: Call<RunOutputResponse>,
                    response: Response<RunOutputResponse>,
                ) {
                    // A 200 leads to no action here; the screen then waits for a MessageEvent.
                    if (!response.isSuccessful || response.code() != 200) {
                        showErrorAndExit(R.string.mn_cos_err_process_run)
                        return
                    }
                }
            },
        )
    }

    /**
     * Extracts every entry under destination and tells whether all were written. Any exception is
     * logged and stops extraction, leaving the files written so far in place.
     */
    private fun unzipArchive(archive: String, destination: String): Boolean {
        // Paths are compared after canonicalizing, so entries named with .. cannot resolve outside
        // destination.
        val archiveFile = File(archive)
        try {
            val destinationDir = File(destination).canonicalFile
            ZipFile(archiveFile).use { zip ->
                zip.entries().asSequence().forEach { entry ->
                    val filePath = destination + File.separator + entry.name
                    val target = File(filePath).canonicalFile
                    // With destination /cache, an entry ../x.png resolves to /x.png and is
                    // skipped, while a/b.png becomes /cache/a/b.png and is written.
                    if (!isInsideDirectory(target, destinationDir)) {
                        Log.w("ZIP E", "Skipping entry outside destination: ${entry.name}")
                        return@forEach
                    }
                    if (entry.isDirectory) {
                        target.ensureDirectory()
                    } else {
                        // Archives can list a file without a directory entry for its parent, so
                        // each file creates its own parent when needed.
                        if (!target.parentFile.exists()) target.parentFile.ensureDirectory()

                        Log.v("ZIP E", "Extracting: $entry")
                        zip.getInputStream(entry).buffered().use { bis ->
                            target.outputStream().buffered()
                                .use { bos -> bis.copyTo(bos) }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches the RuntimeException from ensureDirectory as well as I/O and zip errors, so
            // each of these failures becomes false.
            Log.e("Unzip zip", "Unzip exception", e)
            return false
        }
        return true
    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        // Appending the separator stops a sibling such as /cache2/x from passing as inside /cache.
        return file == directory || file.path.startsWith(directory.path + File.separator)
    }

    private fun File.ensureDirectory() {
        when {
            exists() -> return
            else -> {
                Log.v("ZIP E", "Creating dir $name")
                // mkdirs also creates missing parents. A failure throws so that the catch in
                // unzipArchive turns it into false.
                if (!mkdirs()) throw RuntimeException("Can not create dir $this")
            }
        }
    }

    /**
     * Streams urlString to filePath and returns the byte count written. progress gets
     * (bytesSoFar, length) after each chunk, and (total, total) at the end when no length was sent.
     */
    private fun downloadFile(urlString: String, filePath: String, progress: ((Long, Long) -> Unit)?): Long {
        val url = URL(urlString)
        Log.d("testUrl", url.toString())

        val connection = url.openConnection()
        connection.connect()
        // contentLengthLong needs API 24, so older devices get the int length. Both give -1 when
        // the server sends no length.
        val length: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connection.contentLengthLong
        } else {
            connection.contentLength.toLong()
        }

        var downCount = 0L
        connection.getInputStream().use { input ->
            FileOutputStream(File(filePath)).use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var count = input.read(buffer)
                // read returns -1 only at the end of the stream; a 0-byte read adds nothing and
                // the loop goes on.
                while (count >= 0) {
                    downCount += count.toLong()
                    output.write(buffer, 0, count)
                    // Called after every chunk, so the two counts are equal exactly when the bytes
                    // written reach the announced length.
                    progress?.invoke(downCount, length)
                    count = input.read(buffer)
                }
            }
        }
        // With no length sent (-1), the end of the stream is the whole file.
        if (length < 0) progress?.invoke(downCount, downCount)
        Log.d("PreviewFragment: ", downCount.toString())
        // The count is returned, but onMessageEvent ignores it and relies on the progress
        // callback.
        return downCount
    }

    /**
     * Second step of the chain: only a successful upload leads on to startFaceSwap.
     */
    private fun uploadPhoto(url: String, imageBody: RequestBody) {
        val cosplayService = CosplayServiceProvider.cosplayService
        cosplayService.uploadFile(
            url,
            imageBody,
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, t.message.toString())
                    showErrorAndExit(R.string.mn_cos_err_process_upload)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    // A 200 with no body neither starts the swap nor shows an error, so the screen
                    // stays as it is. Any other status exits with the upload error.
                    if (response.isSuccessful && response.code() == 200) {
                        if (response.body() != null) {
                            startFaceSwap()
                        }
                    } else {
                        Log.e("UploadFileResponse: ", response.code().toString())
                        showErrorAndExit(R.string.mn_cos_err_process_upload)
                    }
                }
            })
    }
}
