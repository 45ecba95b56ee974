/*
 * Runs a portrait-stylizing job for an image URI passed in the fragment arguments. The fragment
 * previews that image, lists destinations sorted by imgId, and lets the user pick one. Mix first
 * goes through the activity's interstitial, then starts the job. The job uploads the image to a
 * URL from the API and posts a RunRequest, which is kept in the view model. A 45-second timeout
 * and a 20-second progress animation run while it waits. The result arrives on RunResultBus and is
 * accepted only if it matches the stored request; on success the output is downloaded and the app
 * navigates on.
 */
package org.greenrobot.selfportrait.effect

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide

import ads.AdHelper.isFragmentInactive as isInvalid
import ads.BitmapUtils.loadBitmap

import app.download.RemoteZipUtil
import app.portrait.DestinationAdapter
import app.portrait.PortraitViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.selfportrait.R

import org.greenrobot.selfportrait.databinding.SpFragmentEffectBinding as FragmentEffectBinding

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import org.greenrobot.fcmcommon.FcmCommon
import org.greenrobot.selfportrait.SelfPortraitActivity
import org.greenrobot.selfportrait.remote.model.Destination
import org.greenrobot.selfportrait.remote.model.RunRequest
import org.greenrobot.selfportrait.remote.model.UploadParams

import bus.RunResultBus

import network.ApiClient

import java.io.File

class EffectFragment : Fragment(R.layout.sp_fragment_effect) {

    /**
     * Nullable because it is cleared in onDestroyView; requireBinding throws if it is used after
     * that.
     */
    private var binding: FragmentEffectBinding? = null
    private lateinit var viewModel: PortraitViewModel
    private var mixAnimator: ValueAnimator? = null
    private var adapter: DestinationAdapter? = null

    /**
     * Posts to the main looper, so the timeout runs on the UI thread. The single timeoutRunnable
     * instance lets removeCallbacks cancel exactly the pending timeout.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { onProcessTimeout() }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the timeout and the animator here stops their callbacks from touching views
        // that have just been released.
        binding = null
        removeTimeoutCallback()
        mixAnimator?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentEffectBinding.bind(view)
        viewModel = ViewModelProvider(this)[PortraitViewModel::class.java]

        // 获取上一页传递的参数
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("image_uri", Uri::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("image_uri") as? Uri
        }
        if (uri != null) {
            Glide.with(this)
                .load(uri)
                .into(requireBinding().ivFromGallery)
        }

        // 点击Mix按钮时
        val btnMixCb: () -> Unit = {
            val selectedPosition = adapter?.selectedPosition ?: -1
            if (selectedPosition >= 0) {
                val destinations = adapter!!.destinations
                val destination = destinations[selectedPosition]
                showLoadingState(true)
                startEffect(destination)
            } else {
                Toast.makeText(context, R.string.sp_pick_model_to_proceed, Toast.LENGTH_LONG).show()
            }
        }
        requireBinding().btnMix.setOnClickListener { v ->
            onMixButtonClick(btnMixCb, v)
        }
        requireBinding().btnMix.visibility = View.INVISIBLE

        observeViewModel()

        // A result is accepted only when app and inputId both equal the stored runRequest. A late
        // result after a timeout finds runRequest null and is ignored.
        RunResultBus.results().observe(viewLifecycleOwner) { result ->
            val request = viewModel.runRequest
            if (request != null && request.app == result.app() && request.inputId == result.inputId()) {
                // Clearing the request first means a duplicate delivery of the same result is
                // dropped.
                viewModel.runRequest = null
                removeTimeoutCallback()
                val url = result.url()
                // A "success" status with a null url takes the error branch.
                if (result.status() == "success" && url != null) {
                    RemoteZipUtil.downloadFile(requireContext(), url) { success ->
                        if (!success || isInvalid(this@EffectFragment)) return@downloadFile
                        findNavController().navigate(R.id.action_effectFragment_to_transitionFragment)
                        showLoadingState(false)
                    }
                } else {
                    val msg = result.message()
                    val displayMsg =
                        if (msg == "'NoneType' object is not subscriptable") getString(R.string.msg_no_face_detected) else msg
                    Toast.makeText(
                        requireContext(),
                        "Error: $displayMsg",
                        Toast.LENGTH_LONG
                    ).show()
                    showLoadingState(false)
                }
            }
        }

    }

    private fun startEffect(destination: Destination) {
        // The application context is captured so the IO work below does not hold the fragment's
        // context.
        val context = context?.applicationContext ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            // The timeout is armed before any network call, so a hang at any later step ends after
            // 45 s.
            startTimeout()

            try {
                // A null token makes token!! throw inside withContext; the catch block below then
                // handles it.
                val token = FcmCommon.getToken(context)
                withContext(Dispatchers.IO) {
                    RemoteZipUtil.clearOutput(context)
                    val uri: Uri? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arguments?.getParcelable("image_uri", Uri::class.java)
                        } else {
                            arguments?.getParcelable<Parcelable>("image_uri") as? Uri
                        }
                    // With no URI nothing is sent, and the loading view stays until the timeout
                    // fires.
                    if (uri == null) return@withContext

                    val params = uploadImage(context, uri)
                    val inputId = params.inputId
                    val packageName = context.packageName
                    // The request is stored on the view model before runEffect, so the bus
                    // observer can match a result that arrives quickly.
                    viewModel.runRequest = RunRequest(
                        "portraitstylizer",
                        inputId,
                        token!!,
                        packageName,
                        "mix",
                        inputId,
                        null,
                        null,
                        null,
                        destination.imgId,
                        "handpaint"
                    )
                    ApiClient.service().runEffect(viewModel.runRequest!!)
                    Log.d("SelfPortrait_TAG", "Run api started successfully: ${viewModel.runRequest!!}")
                }
            } catch (e: Exception) {
                Log.e("SelfPortrait_TAG", "", e)
                if (!isInvalid(this@EffectFragment)) {
                    Toast.makeText(requireContext(), R.string.msg_unknown_error, Toast.LENGTH_LONG).show()
                    showLoadingState(false)
                    removeTimeoutCallback()
                }
            }
        }
    }

    private fun startTimeout() {
        // Removing first keeps at most one pending timeout when Mix is started again.
        removeTimeoutCallback()
        handler.postDelayed(timeoutRunnable, 45000)
    }

    private fun removeTimeoutCallback() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun observeViewModel() {
        viewModel.loadDestinations()

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                setIndicatorVisibility(isLoading)
            }
        }

        viewModel.destinationsLiveData.observe(viewLifecycleOwner) { out ->
            out?.let {
                // Sorting by imgId gives a stable order, so the adapter's selectedPosition indexes
                // this sorted list.
                val sorted = it.sortedBy { d -> d.imgId }
                adapter = DestinationAdapter(sorted)
                requireBinding().rvDestinations.setHasFixedSize(true)
                requireBinding().rvDestinations.adapter = adapter
                requireBinding().btnMix.visibility = View.VISIBLE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the view is STARTED; every event emitted shows the same
                // load-error toast.
                viewModel.eventFlow.collectLatest {
                    Toast.makeText(
                        requireContext(),
                        R.string.msg_destination_load_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun onProcessTimeout() {
        if (isInvalid(this)) return
        Toast.makeText(requireContext(), R.string.sp_msg_process_timeout, Toast.LENGTH_LONG).show()
        // Dropping runRequest makes any result that arrives after the timeout fail the match in
        // the bus observer.
        viewModel.runRequest = null
        showLoadingState(false)
    }

    private fun showLoadingState(show: Boolean) {
        val binding = requireBinding()
        val mainContentLayout = requireBinding().mainContentLayout
        val loadingLayoutRoot = requireBinding().mixProgressLayout.root
        val isLoadingShown = loadingLayoutRoot.isVisible // 记录当前状态

        // Acts only on an actual change, so repeated calls with the same value neither restart nor
        // cancel the animation.
        if (show != isLoadingShown) {
            mixAnimator?.cancel()
            loadingLayoutRoot.isVisible = show // 显示/隐藏加载布局
            mainContentLayout.isVisible = !show // 隐藏/显示主界面

            if (show) {
                val progressBar = requireBinding().mixProgressLayout.mixProgressBar
                progressBar.max = 20 // 设置最大进度为 20
                // Counts from 1 to 20 over 20 s, so the bar fills in 20 s and then stays full for
                // the rest of the 45-second wait.
                val animator = ValueAnimator.ofInt(1, 20).apply {
                    mixAnimator = this
                    duration = 20 * 1000L // 20秒
                    addUpdateListener {
                        updateMixProgress(binding, progressBar, it)
                    }
                }
                animator.start() // 启动动画
            }
        }
    }

    private fun setIndicatorVisibility(visible: Boolean) {
        requireBinding().destProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The binding argument is the one captured when the animation started; the progress bar is
     * updated only if it is non-null.
     */
    private fun updateMixProgress(
        binding: FragmentEffectBinding?,
        progressBar: ProgressBar,
        animator: ValueAnimator
    ) {
        if (binding != null) {
            val value = animator.animatedValue as Int // 获取当前动画值
            progressBar.progress = value // 更新进度
        }
    }

    private suspend fun uploadImage(context: Context, uri: Uri): UploadParams {
        val params = fetchUploadParamsFromApi()
        Log.d("SelfPortrait_TAG", "Upload Params: $params")

        val contentResolver: ContentResolver = context.contentResolver
        val bitmap = loadBitmap(contentResolver, uri)

        // A fixed file name in cacheDir is overwritten on each upload.
        val tempFile = File(context.cacheDir, "mn_pm_self_portrait_upload_tmp.jpg")
        // The image is re-encoded as JPEG at quality 90. A null bitmap makes bitmap!! throw, and
        // that is caught in startEffect.
        tempFile.outputStream().use { outputStream ->
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        }

        tempFile.inputStream().use { inputStream ->
            val requestBody = RequestBody.create(
                "application/octet".toMediaType(),
                inputStream.readBytes()
            )

            val apiService = ApiClient.service()
            // The bytes are sent to the URL from the upload params; the same params object is
            // returned so its inputId can tag the run request.
            apiService.s3Upload("image/*", params.url, requestBody)
        }
        return params
    }

    private fun requireBinding() = binding!!

    private fun onMixButtonClick(
        btnMixCb: () -> Unit,
        view: View?
    ) {
        // This casts the host to SelfPortraitActivity and would throw under any other activity;
        // the Mix callback runs only when showInterstitial invokes it.
        val mainActivity = activity as SelfPortraitActivity
        mainActivity.showInterstitial {
            btnMixCb()
        }
    }

    private suspend fun fetchUploadParamsFromApi(): UploadParams {
        val apiService = ApiClient.service()
        val response = apiService.getUploadPrams()
        // A non-2xx response throws with the error body as its message; a 2xx response with an
        // empty body fails on body()!!.
        if (!response.isSuccessful) {
            throw IllegalStateException(response.errorBody()?.string())
        }
        return response.body()!!
    }

    companion object
}
