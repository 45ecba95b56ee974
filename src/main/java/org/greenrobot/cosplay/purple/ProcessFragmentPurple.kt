/*
 * Runs one face-swap job for the screen: it uploads a cached photo, asks the service to process
 * it, waits for the result on EventBus, then downloads and unpacks that result before moving to
 * the share screen. Each step starts from the previous step's callback: view creation starts the
 * pre-upload, whose response supplies the input id and upload URL, and a successful upload starts
 * creation with the saved template id and the FCM token. The result arrives later as a sticky
 * MessageEvent, and the progress bar steps through 0, 20, 40, 50, 70, 80 and 100 along the way. A
 * 30-second main-thread timeout is armed when the run starts and cancelled when the result
 * arrives. If it fires, or if any step fails, the screen shows a message and navigates up, and a
 * result that is not a success opens the no-face dialog.
 */
package org.greenrobot.cosplay.purple

import ads.AdHelper
import android.content.ContentValues.TAG
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.ProcessPurpleBinding
import app.cosplay.CosplayServiceProvider
import navigation.navigateSafe
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.layout as LayoutRes
import org.greenrobot.cosplay.R.string as StringRes
import app.ui.ErrorDisplay
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.greenrobot.cosplay.CosplayModule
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
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ProcessFragmentPurple : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that can run after the view is gone,
     * such as network callbacks and the IO coroutine, reads it through binding? rather than
     * requireBinding.
     */
    private var binding: ProcessPurpleBinding? = null

    /**
     * If this is first read while no context is attached, lazy stores null and keeps returning it.
     */
    private val preferences by lazy {
        context?.getSharedPreferences(getString(StringRes.mn_cos_module_name), Context.MODE_PRIVATE)
    }

    /**
     * Throws when the view does not exist, so it is only read in onCreateView, right after
     * inflation.
     */
    private val requireBinding get() = binding!!

    /**
     * Stays empty until the pre-upload response sets it, and is then sent as input_id by
     * startCreation.
     */
    private var inputId : String = ""

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Armed once, in startPreUpload, and not extended by progress updates, so it limits the whole
     * run from the start until a MessageEvent arrives.
     */
    private val TIMEOUT_MS = 30000L

    /**
     * A single instance is kept so that removeCallbacks in cancelTimeout can find and remove the
     * posted runnable.
     */
    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    fun setInputId(str: String) {
        inputId = str
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProcessPurpleBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * With sticky = true, EventBus hands the last posted MessageEvent to this method when onStart
     * registers the fragment. A result posted while the fragment was stopped is therefore still
     * handled when it returns, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(runResult: MessageEvent) {
        Log.d("QW_Cosplay_TAG", "Message in Fragment: $runResult")
        // Taken off the bus once handled, so the next run does not receive this result again.
        EventBus.getDefault().removeStickyEvent(runResult)
        // The timeout is cancelled for any result, including a failed one.
        cancelTimeout()
        updateProgress(80)
        // A success without a usable URL is treated like any other non-success and opens the
        // no-face dialog.
        if (runResult.result == "success" && !runResult.downloadUrl.isNullOrBlank()) {
            // After a successful unpack the URL is stored in CosplayModule.lastResultUrl, so the same
            // URL arriving again is not downloaded a second time.
            if (CosplayModule.lastResultUrl != runResult.downloadUrl) {
                // This scope is not tied to the fragment's lifecycle, which is why activity,
                // binding and view are all read as nullable inside it.
                CoroutineScope(Dispatchers.IO).launch {
                    val destinationPath: File? = activity?.cacheDir
                    val path = destinationPath?.path
                    val folder = if (destinationPath != null && path != null) File(path) else null
                    folder?.mkdir()
                    var isSuccess = false
                    try {
                        // The callback runs after every chunk, and unzipping starts only when the
                        // byte count equals the total. For example, a 20000-byte body read in full
                        // 8192-byte chunks reports 8192, 16384 and 20000, and only the last report
                        // unzips.
                        downloadFile(runResult.downloadUrl!!, "$destinationPath/cos.zip") { currentSize, totalSize ->
                            if (currentSize == totalSize && destinationPath != null) {
                                // The archive is unpacked into the cache directory itself, so its
                                // files replace any earlier files with the same names.
                                unzipFile("$destinationPath/cos.zip", destinationPath.path)
                                Log.d("ProcessingFragment", "unzip success")
                                isSuccess = true
                            }
                        }

                        // isSuccess can only become true inside the download callback, after
                        // unzipping returns without throwing.
                        if (isSuccess) {
                            withContext(Dispatchers.Main) {
                                updateProgress(100)
                                binding?.lottieView?.visibility = View.INVISIBLE
                                // The URL is recorded only after a successful unpack, so a failed
                                // attempt does not block the same URL from being downloaded again.
                                CosplayModule.lastResultUrl = runResult.downloadUrl!!
                                // Navigate on the view's message queue
                                this@ProcessFragmentPurple.view?.post {
                                    // The posted block runs later, so the fragment may have left
                                    // the screen by then; this check skips navigation in that
                                    // case.
                                    if (AdHelper.isFragmentInactive(this@ProcessFragmentPurple)) return@post

                                    this@ProcessFragmentPurple.findNavController().navigateSafe(
                                        currentDestinationId = IdRes.navProcessFragmentPurple,
                                        actionId = IdRes.action_navProcessFragmentPurple_to_navShareFragmentPurple
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // This catches failures from downloading, from unzipping, and the
                        // exception that unzipFile rethrows. With no context attached, the
                        // coroutine ends without showing a message.
                        showErrorAndExit(context?.getString(StringRes.mn_cos_err_unknown) ?: return@launch)
                    }
                }
            }
        } else {
            showNoFaceDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here as well as in onStop pairs with the registration in onStart.
        EventBus.getDefault().unregister(this)
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updateProgress and the other binding? calls do nothing.
        binding = null
    }

    /**
     * Entries are extracted in archive order. A failure part-way leaves the entries already
     * written on disk and passes the exception on.
     */
    private fun unzipFile(zipFilePath: String?, destDirectory: String?) {
        val zipFile = File(zipFilePath)
        try {
            // use closes the archive even when an entry fails.
            ZipFile(zipFile).use { zip ->
                val entries = zip.entries()
                while (entries.hasMoreElements()) {
                    extractEntry(zip, entries.nextElement(), destDirectory)
                }
            }
        } catch (e: Exception) {
            Log.e("Unzip zip", "Unzip exception",e)
            // The download's caller shows the error instead of a result with missing files.
            throw e
        }
    }

    @Throws(IOException::class)
    private fun extractEntry(zip: ZipFile, entry: ZipEntry, destDirectory: String?) {
        if (entry.isDirectory) {
            ensureDirectory(resolveEntryFile(destDirectory, entry.name))
            return
        }
        val destFile = resolveEntryFile(destDirectory, entry.name)
        // A null parent reaches ensureDirectory, which throws for null.
        if (destFile.parentFile == null || !destFile.parentFile.exists()) {
            ensureDirectory(destFile.parentFile)
        }
        Log.v("ZIP E", "Extracting: $entry")
        zip.getInputStream(entry).use { input ->
            BufferedInputStream(input).use { bis ->
                FileOutputStream(destFile).use { fos ->
                    BufferedOutputStream(fos).use { bos ->
                        var b: Int
                        while (bis.read().also { b = it } != -1) {
                            bos.write(b)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects an entry that canonicalizes outside destDirectory. For example, with destDirectory
     * /c and entry "../x", the canonical target is /x, which neither equals /c nor starts with
     * "/c/", so an IOException is thrown.
     */
    @Throws(IOException::class)
    private fun resolveEntryFile(destDirectory: String?, entryName: String): File {
        val baseDir = File(destDirectory ?: "").canonicalFile
        val target = File(destDirectory, entryName)
        val canonicalTarget = target.canonicalFile
        // The trailing separator stops a sibling such as /c2/x from matching the prefix /c.
        val basePath = baseDir.path.trimEnd(File.separatorChar) + File.separator
        if (canonicalTarget != baseDir && !canonicalTarget.path.startsWith(basePath)) {
            throw IOException("Zip entry outside of target dir: $entryName")
        }
        // The check runs on the canonical form, but the path returned is the uncanonicalized one.
        return target
    }

    /**
     * Does nothing if the directory already exists. A null directory or a failed mkdirs throws
     * RuntimeException, which the catch (e: Exception) blocks in unzipFile and onMessageEvent
     * still catch.
     */
    private fun ensureDirectory(d: File?) {
        if (d != null && d.exists()) {
            return
        }
        Log.v("ZIP E", "Creating dir " + d?.name)
        if (d == null || !d.mkdirs()) {
            throw RuntimeException("Can not create dir $d")
        }
    }

    private fun resetTimeout() {
        // Removing first leaves at most one pending timeout.
        cancelTimeout()
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun onTimeout() {
        // The handler is not tied to the lifecycle, so this check stops the toast and navigation
        // once the fragment is no longer active.
        if (AdHelper.isFragmentInactive(this)) return

        Toast.makeText(requireContext(), StringRes.mn_cos_err_process_timeout, Toast.LENGTH_LONG).show()
        findNavController().navigateUp()
    }

    private fun showErrorAndExit(message: String) {
        if (AdHelper.isFragmentInactive(this)) return

        // Launching on lifecycleScope with Dispatchers.Main lets background code call this method,
        // and the job is cancelled if the lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            ErrorDisplay.show(message)
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each newly created view starts a new run.
        startPreUpload()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun startPreUpload() {
        // A result left on the bus belongs to an earlier run.
        EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
        resetTimeout()
        Firebase.analytics.logEvent("request_api_face_swap", null)
        lifecycleScope.launch(Dispatchers.IO) {
            // updateProgress touches views, so it must run on the main thread.
            withContext(Dispatchers.Main) { updateProgress(0) }
            val cosplayService = CosplayServiceProvider.cosplayService
            cosplayService.preUpload().enqueue(object : Callback<PreUploadResponse?> {

                override fun onFailure(call: Call<PreUploadResponse?>, t: Throwable) {
                    Log.d(TAG, t.message.toString())
                    // With no context attached, the elvis return skips the message entirely.
                    showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_upload) ?: return)
                }

                override fun onResponse(
                    call: Call<PreUploadResponse?>,
                    response: Response<PreUploadResponse?>
                ) {
                    updateProgress(20)
                    // isSuccessful accepts any 2xx code, and the extra check narrows that to
                    // exactly 200. A 200 with a null body starts no upload, so the timeout ends
                    // the screen.
                    if (response.isSuccessful && response.code() == 200) {
                        response.body()?.let {
                            setInputId(it.input_id)

                            val filesDir = activity?.cacheDir
                            // The photo must already be in the cache directory under this name.
                            // OkHttp reads the file only when it writes the request body.
                            val imageFile = File(filesDir, "cosplayFile.jpg")

                            val requestFile: RequestBody = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

                            val multiPart = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)

                            // Only the part's body is sent, which is the file body itself.
                            uploadPhoto(it.url, multiPart.body)
                        }
                    } else showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_upload) ?: return)
                }
            })
        }
    }

    /**
     * Sends the photo to the URL returned by the pre-upload. Only a 200 response with a non-null
     * body moves on to startCreation.
     */
    private fun uploadPhoto(url: String, imageBody: RequestBody) {
        val cosplayService = CosplayServiceProvider.cosplayService
        cosplayService.uploadFile(url, imageBody).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                updateProgress(40)
                if (response.isSuccessful && response.code() == 200 && response.body() != null) {
                    startCreation()
                } else {
                    Log.e("UploadFileResponse: ", response.code().toString())
                    showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_upload) ?: return)

                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d(TAG, t.message.toString())
                showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_upload) ?: return)
            }

        })
    }

    private fun startCreation() {
        if (AdHelper.isFragmentInactive(this)) return

        // A null or empty token aborts the run before any creation request is sent.
        val fcmToken = FcmCommon.getToken(requireContext())
        val fcm = fcmToken ?: ""
        if (fcm.isEmpty()) {
            showErrorAndExit(getString(StringRes.mn_cos_err_unknown))
            return
        }
        // Falls back to "test_3" when no template has been saved. The !! throws if preferences is
        // null.
        val selectedTemplateUrl = preferences?.getString("selectedTemplateUrl", "test_3")!!

        updateProgress(50)
        CosplayServiceProvider.cosplayService.startCreating(
            RunBody(
                function_name = "faceswap",
                input_id = inputId,
                target_id = selectedTemplateUrl,
                input_type = "IMAGE",
                is_tts = true,
                fcm_token = fcm,
                package_name = requireContext().packageName,
            )
        ).enqueue(object : Callback<RunOutputResponse> {
            override fun onResponse(call: Call<RunOutputResponse>, response: Response<RunOutputResponse>) {
                updateProgress(70)
                // Success needs no action here, because the screen moves on only when
                // onMessageEvent receives the result.
                if (response.isSuccessful && response.code() == 200) {
                } else {
                    showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_run) ?: return)
                }
            }

            override fun onFailure(call: Call<RunOutputResponse>, t: Throwable) {
                Log.e("QW_Cosplay_TAG", t.message.toString())
                showErrorAndExit(context?.getString(StringRes.mn_cos_err_process_run) ?: return)
            }
        })
    }

    private fun showNoFaceDialog() {
        // With no context, no dialog is shown. The dialog cannot be cancelled, so the user leaves
        // only through one of its two buttons, and both navigate up.
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setView(LayoutRes.mn_cos_dialog_no_face_detected_purple)
                .show()

            // Removing the dim and making the window transparent leaves only the custom layout
            // visible.
            dialog.window?.clearFlags(FLAG_DIM_BEHIND)

            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog.setCancelable(false)

            dialog.findViewById<View>(IdRes.tvRetakeNoFaceDialog)?.setOnClickListener { view ->
                onRetakeClick(dialog, view)
            }

            dialog.findViewById<View>(IdRes.ivCloseNoFaceDialog)?.setOnClickListener {view ->
                onCloseClick(dialog, view)
            }
        }
    }

    private fun onRetakeClick(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
        dialog.dismiss()
        findNavController().navigateUp()
    }

    private fun onCloseClick(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
        dialog.dismiss()
        findNavController().navigateUp()
    }

    private fun updateProgress(value: Int) {
        val currentBinding = binding ?: return
        // The value is shown after a percent sign, so 40 becomes "%40".
        currentBinding.processProgressText.text = "%$value"
        // The animated overload is used only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentBinding.progressIndicator.setProgress(value, true)
        } else {
            currentBinding.progressIndicator.setProgress(value)
        }
    }

    @Throws(IOException::class)
    private fun downloadFile(urlStr: String, downloadPath: String, progress: ((current: Long, total: Long) -> Unit)? = null): Long {
        val url = URL(urlStr)
        Log.d("testUrl", "$url")
        val urlConnection = url.openConnection()
        urlConnection.connect()
        // Both getters return -1 when the server sends no length.
        val downloadSize: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            urlConnection.contentLengthLong
        } else urlConnection.contentLength.toLong()
        urlConnection.getInputStream().use { input ->
            FileOutputStream(File(downloadPath)).use { output ->
                val data = ByteArray(DEFAULT_BUFFER_SIZE)
                var count: Int
                var progressSize: Long = 0
                // read returns -1 at the end of the stream. A read of 0 bytes writes nothing and
                // only repeats the progress report.
                while ((input.read(data).also { count = it }) >= 0) {
                    output.write(data, 0, count)
                    progressSize += count.toLong()
                    if (progress != null) progress(progressSize, downloadSize)
                }
                // With no length sent (-1), the end of the stream is the whole file.
                if (downloadSize < 0 && progress != null) progress(progressSize, progressSize)
                Log.d("PreviewFragment: ", progressSize.toString())
                return progressSize
            }
        }
    }
}
