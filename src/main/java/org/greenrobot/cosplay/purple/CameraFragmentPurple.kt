/*
 * Shows a CameraX preview with a front/back camera switch and takes photos. It leaves at once via
 * navigateUp if the camera permission check fails. startCamera gets the camera provider
 * asynchronously and binds a preview plus an ImageCapture to the fragment's lifecycle. takePhoto
 * can only act after that binding has stored the ImageCapture in the shared field. Each shot is
 * written to a timestamped JPEG in the cache directory and copied to a fixed cache file. The
 * timestamped file's URI is then passed to the photo-taken destination.
 */
package org.greenrobot.cosplay.purple

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.string as StringRes
import ads.AdHelper
import ads.PermissionHelper
import app.binding.CameraPurpleFragmentBinding
import navigation.navigateSafe
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraFragmentPurple : Fragment() {

    companion object

    private lateinit var cameraExecutor: ExecutorService

    private var _binding: CameraPurpleFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroy, which clears _binding; any access outside
     * that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private var imageCapture: ImageCapture? = null
    /**
     * Starts on the front camera. toggleCamera flips it, and takePhoto reads it to decide whether
     * the saved image is mirrored.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create the binding using the layout
        _binding = CameraPurpleFragmentBinding.inflate(inflater, container, false)
        // Return the root view of the layout
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the button listeners
        binding.takePictureButton.setOnClickListener {
            takePhoto()
        }

        binding.reverseCameraButton.setOnClickListener {
            toggleCamera()
        }

        // The camera is started only when the check passes. Otherwise the user sees a toast and
        // the fragment pops itself, so no use case is ever bound.
        if (PermissionHelper.isAllGranted(Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            Toast.makeText(
                requireContext(),
                StringRes.mn_cos_camera_permission_not_granted,
                Toast.LENGTH_SHORT
            ).show()
            findNavController().navigateUp()
        }

    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main thread once the provider future has completed, so the
        // get() in bindPreviewAndCapture returns without blocking.
        cameraProviderFuture.addListener({
            bindPreviewAndCapture(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindPreviewAndCapture(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    ) {
        val mCameraProvider = cameraProviderFuture.get()

        // Build the preview use case and attach to the surface provider
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(binding.previewCamera.surfaceProvider)
        }

        // Build the image capture use case
        val imageCapture = ImageCapture.Builder().build()

        // Stored so takePhoto can use it. Every rebind, including one from toggleCamera, replaces
        // it with a fresh instance.
        this.imageCapture = imageCapture

        // unbindAll runs first so that switching cameras replaces the old camera's use cases
        // instead of binding a second set to the same lifecycle.
        try {
            // Unbind existing use cases
            mCameraProvider.unbindAll()

            // Sharing the preview view's viewport makes the captured image cropped to what the
            // preview shows. If the view has no viewport yet, viewPort!! throws and the catch
            // below handles it like any other binding failure.
            val useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(preview)
                .addUseCase(imageCapture)
                .setViewPort(binding.previewCamera.viewPort!!)
                .build()

            // Bind use cases to lifecycle
            mCameraProvider.bindToLifecycle(this, cameraSelector, useCaseGroup)
        } catch (e: Exception) {
            // The failure is only logged. Preview stays blank, and imageCapture still points at
            // the instance that was never bound.
            Log.e("CameraXGFG", "Use case binding failed", e)
        }
    }


    /**
     * Flips between the two default selectors, for example front becomes back, then calls
     * startCamera again to rebind with the new selector.
     */
    private fun toggleCamera() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        startCamera()
    }

    /**
     * Returns silently when no capture use case has been bound yet.
     */
    private fun takePhoto() {
        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return

        // Create time-stamped output file to hold the image
        val photoFile = File(
            requireContext().cacheDir,
            SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
            ).format(System.currentTimeMillis()) + ".jpg"
        )

        // Build the metadata
        val metadata = ImageCapture.Metadata()
        // Only front-camera shots are saved flipped horizontally; back-camera shots keep their
        // sensor orientation.
        metadata.isReversedHorizontal = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA // Reversed horizontal means front camera

        // Setup output options with metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()


        // Prevent spamming the button
        binding.takePictureButton.isClickable = false

        // Set up the image capture listener, which is triggered after photo has been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    // The button is re-enabled right after this, so the user can retry.
                    Log.e("QW_Cosplay_TAG", "Photo capture failed: ${exc.message}", exc)
                    // Here we could take more detailed actions, differ based on image capture error code
                    binding.takePictureButton.isClickable = true
                }

                // Runs on the main executor. It reads the just-saved timestamped file back through
                // the content resolver, copies it into the fixed cache file, and navigates with
                // the timestamped file's URI, not the copy's.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Copy the captured photo to a fixed file in the cache
                    val photoUri = Uri.fromFile(photoFile)
                    // If the fragment has lost its context, this is null and the copy is skipped,
                    // but the inactivity check and navigation below still run.
                    val inputStream = context?.contentResolver?.openInputStream(photoUri)
                    if (inputStream != null) {
                        try {
                            // Save the file
                            // FileOutputStream truncates, so each shot overwrites cosplayFile.jpg.
                            FileOutputStream(File(context?.cacheDir, "cosplayFile.jpg")).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        } catch (e: Exception) {
                            // Copy errors are only logged; navigation below still happens.
                            Log.e("QW_Cosplay_TAG", "Error saving captured file", e)
                        }
                        // Closed outside the try, so it is released even when copying fails.
                        inputStream.close()
                    }

                    // When this reports the fragment inactive, both the navigation and the button
                    // re-enable below are skipped.
                    if (AdHelper.isFragmentInactive(this@CameraFragmentPurple)) {
                        return
                    }
                    // Navigate with the URI as argument
                    findNavController().navigateSafe(
                        IdRes.navCameraFragmentPurple,
                        IdRes.action_navCameraFragmentPurple_to_navPhotoTakenFragmentPurple,
                        bundleOf(
                            "uri" to photoUri
                        )
                    )

                    // Re-enabled after the navigation call, which ends the click lock set before
                    // takePicture.
                    binding.takePictureButton.isClickable = true
                }
            }
        )
    }
}
