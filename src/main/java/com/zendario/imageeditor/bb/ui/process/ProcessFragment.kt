/*
 * Runs one image job described by the ProcessParams passed in the fragment arguments and shows a
 * spinning icon while it works. It also shows the prompt text for the two generate types.
 * fetchResult picks a call by processType on the IO dispatcher and reduces the response to its
 * first PictureUrl or null. loadPicture then downloads that URL as a Bitmap with Glide, and
 * saveBitmap writes it as a PNG to a new file, bumps a usage count and opens the share screen with
 * the same params. A failed request, an empty result or a failed download shows a toast and
 * navigates up. After every wait or callback, the code checks AdHelper.isFragmentInactive before
 * using the context or the nav controller.
 */
package com.zendario.imageeditor.bb.ui.process

import processing.ProcessType
import ads.AdHelper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.ProcessFragmentBinding
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.api.model.GenerateResult
import com.zendario.imageeditor.bb.api.model.GenerationsRequest
import com.zendario.imageeditor.bb.api.model.PictureUrl
import com.zendario.imageeditor.bb.model.ProcessParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import network.ApiClient
import network.ImageRequests
import storage.ImageFiles
import storage.UsageCounter
import helpers.NavigationHelper

class ProcessFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ProcessFragmentBinding? = null

    /**
     * Kept so saveBitmap can read the process type again after the async steps finish.
     */
    private var params: ProcessParams? = null

    /**
     * The !! makes any use of the binding outside the view's lifetime fail at once with a
     * NullPointerException.
     */
    private fun getBinding(): ProcessFragmentBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProcessFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_progress)
        // fillAfter keeps the icon in the animation's final state when it ends.
        animation.fillAfter = true
        getBinding().progressIcon.startAnimation(animation)

        arguments?.let {
            // API 33 and later use the typed getParcelable. Older versions use the deprecated
            // overload with a safe cast, so a value of another type becomes null. With no
            // arguments or no params, nothing is fetched and the spinner keeps turning.
            val parsedParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("process_params", ProcessParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("process_params") as? ProcessParams
            }

            parsedParams?.let { params ->
                this.params = params
                // INVISIBLE rather than GONE keeps the prompt's layout space for the other types.
                if (params.processType == ProcessType.GENERATE || params.processType == ProcessType.GENERATE_READY_PROMPT) {
                    getBinding().typedPromptText.visibility = View.VISIBLE
                    getBinding().typedPromptText.text = params.prompt
                } else {
                    getBinding().typedPromptText.visibility = View.INVISIBLE
                }

                fetchResult(params)
            }
        }
    }

    private fun fetchResult(params: ProcessParams) {
        // Runs in the view lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val picture = withContext(Dispatchers.IO) {
                try {
                    // Each branch yields a Response<GenerateResult>. A missing prompt, imgPath or
                    // editMaskPath makes !! throw, and the catch below turns that into a null
                    // picture.
                    val result: Response<GenerateResult> = when (params.processType) {
                        ProcessType.GENERATE -> {
                            val request = GenerationsRequest(
                                prompt = params.prompt!!,
                                n = 1,
                                size = "512x512"
                            )
                            val api = ApiClient.getService()
                            api.generations(request)
                        }

                        ProcessType.VARIATIONS -> {
                            ImageRequests.createVariation(
                                File(params.imgPath!!),
                                n = 1,
                                size = "512x512"
                            )
                        }

                        ProcessType.EDIT -> {
                            ImageRequests.createEdit(
                                File(params.imgPath!!),
                                File(params.editMaskPath!!),
                                prompt = params.prompt!!,
                                n = 1,
                                size = "512x512"
                            )
                        }

                        // Makes no network call: it waits 2000 ms and then wraps readyResultUrl in
                        // a successful response of its own.
                        ProcessType.GENERATE_READY_PROMPT -> {
                            delay(2000)
                            Response.success(GenerateResult(1, listOf(PictureUrl(
                                params.readyResultUrl ?: ""
                            ))))
                        }
                    }

                    // Only the first entry of data is used. A missing body, null data or an empty
                    // list gives null, the same outcome as an HTTP error.
                    if (result.isSuccessful) {
                        result.body()?.data?.getOrNull(0)
                    } else {
                        Log.e("TAG_AI_Image_Gen", "${params.processType.name} error: ${result.errorBody()?.string()}")
                        null
                    }
                } catch (e: Exception) {
                    Log.e("TAG_AI_Image_Gen", "${params.processType.name} failed", e)
                    null
                }
            }

            // Returns early if the fragment went inactive during the request, before
            // requireContext or findNavController are reached.
            if (AdHelper.isFragmentInactive(this@ProcessFragment)) return@launch

            if (picture == null) {
                Toast.makeText(requireContext(), R.string.msg_api_request_failed, Toast.LENGTH_LONG)
                    .show()
                findNavController().navigateUp()
            } else {
                loadPicture(params, picture)
            }
        }
    }

    private fun loadPicture(params: ProcessParams, pictureUrl: PictureUrl) {
        // Glide.with(this) ties the download to this fragment's lifecycle, so the callbacks below
        // are not delivered after it is destroyed.
        Glide.with(this)
            .asBitmap()
            .load(pictureUrl.url)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    saveBitmap(params, resource)
                }

                // Nothing here keeps a reference to the bitmap, so there is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A picture that can't be fetched ends like a failed request.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (AdHelper.isFragmentInactive(this@ProcessFragment)) return
                    Toast.makeText(requireContext(), R.string.msg_api_request_failed, Toast.LENGTH_LONG)
                        .show()
                    findNavController().navigateUp()
                }
            })
    }

    private fun saveBitmap(params: ProcessParams, bitmap: Bitmap) {
        if (AdHelper.isFragmentInactive(this)) return
        // The file is created on the main thread while the context is still at hand; only the
        // write moves to IO.
        val nextFile = ImageFiles.newImageFile(requireContext())
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            FileOutputStream(nextFile).use {
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                bitmap.compress(
                    Bitmap.CompressFormat.PNG, 90, it
                )
            }
            // The counter and navigation touch the context and the nav controller, so they switch
            // back to the main thread.
            withContext(Dispatchers.Main) {
                if (AdHelper.isFragmentInactive(this@ProcessFragment)) return@withContext
                this@ProcessFragment.params?.let { current ->
                    if (current.processType != ProcessType.GENERATE_READY_PROMPT) {
                        UsageCounter.increase(requireContext())
                    }
                }
                if (AdHelper.isFragmentInactive(this@ProcessFragment)) return@withContext
                // Passes the expected current destination with the action, and forwards the same
                // params under the "process_params" key this fragment read them from.
                NavigationHelper.navigateSafely(
                    findNavController(),
                    R.id.navProcessFragment,
                    R.id.action_navProcessFragment_to_navShareFragment,
                    bundleOf("process_params" to params)
                )
            }
        }
    }
}
