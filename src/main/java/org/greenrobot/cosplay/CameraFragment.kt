package org.greenrobot.cosplay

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
import ads.PermissionHelper
import app.binding.CameraFragmentBinding
import org.greenrobot.cosplay.R.id as IdRes
import org.greenrobot.cosplay.R.string as StringRes
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shows the camera preview, captures one photo into the cache directory and opens the photo-taken
 * screen with that file's Uri under the key "uri".
 */
class CameraFragment : Fragment() {
    private lateinit var cameraExecutor: ExecutorService

    private var imageCapture: ImageCapture? = null

    lateinit var binding: CameraFragmentBinding

    /**
     * Starts on the front camera. switchCamera toggles only between the two DEFAULT selectors.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    private fun onCaptureClicked(view: View) {
        takePhoto()
    }

    private fun onSwitchCameraClicked(view: View) {
        switchCamera()
    }

    /** Start the Camera by requesting a instance of Camera
     * from the device which returns the ProcessCameraProvider instance.
     **/
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor because binding to this fragment's lifecycle and
        // reading viewFinder happen inside it.
        cameraProviderFuture.addListener(
            { bindUseCases(cameraProviderFuture) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun bindUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Called only from the listener above, so the future has already completed and get() does
        // not block.
        val cameraProvider = cameraProviderFuture.get()

        // Create Preview use case to display the captured frames from camera
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(binding.viewFinder.getSurfaceProvider())
        }

        // Create Image Capture use case.
        imageCapture = ImageCapture.Builder().build()

        // Unbind all the previously bound use cases
        try {
            // Clears the use cases bound by an earlier call, so a camera switch rebinds the new
            // preview and capture use cases instead of adding to the old ones.
            cameraProvider.unbindAll()

            // set viewport from view to capture only the contents
            // that are enclosed in the frame

            val viewPort = binding.viewFinder.viewPort

            // add preview and image capture use cases to UseCaseGroup
            // UseCaseGroup handles the layout of the single frame

            val useCaseGroup = UseCaseGroup.Builder()
                .addUseCase(preview)
                .addUseCase(imageCapture!!)
                .setViewPort(viewPort!!)
                .build()

            // bind the use cases to the lifecycle of this fragment

            cameraProvider.bindToLifecycle(
                this,
                lensFacing,
                useCaseGroup
            )

        } catch (exc: Exception) {
            // Binding failures are only logged. The fragment stays open without a bound camera.
            Log.e("CameraXGFG", "Use case binding failed", exc)
        }
    }

    /**
     * Any selector other than DEFAULT_FRONT_CAMERA switches to the front camera. startCamera then
     * rebinds everything for the new lens.
     */
    private fun switchCamera() {
        lensFacing = if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        startCamera()
    }

    private fun takePhoto() {
        // Nothing to do until the capture use case has been created.
        val imageCapture = imageCapture ?: return

        // Create output file to hold the image.
        val imageFile = File(
            requireContext().cacheDir,
            "${SimpleDateFormat(
                FILENAME_FORMAT,
                Locale.US
            ).format(System.currentTimeMillis())}.jpg"
        )

        // Set up Image Capture metadata.
        // This will mirror the image if we're using the front-facing camera.
        val metadata = ImageCapture.Metadata().apply {
            // Mirrors only front-camera shots, so the saved image matches what the preview showed.
            isReversedHorizontal = lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // Create output options object which contains file + metadata.
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(imageFile)
            .setMetadata(metadata)
            .build()

        // Turn off the take photo button while the picture is being taken.
        binding.takePictureButton.isClickable = false

        // Callbacks run on the main executor, so they may touch the button and navigate. Both
        // paths make the button clickable again.
        imageCapture.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e("QW_Cosplay_TAG", "Photo capture failed: ${exc.message}", exc)
                    // Reactivate the take photo button if there is an error.
                    binding.takePictureButton.isClickable = true
                }

                // The timestamped file is copied to the fixed name "cosplayFile.jpg", which each
                // capture overwrites. The Uri passed on is still the timestamped file.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = Uri.fromFile(imageFile)
                    // Null when the fragment has no context. In that case the copy is skipped but
                    // navigation still runs.
                    val stream: InputStream? = context?.contentResolver?.openInputStream(savedUri)
                    stream?.let {
                        val inputPath: File? = context?.cacheDir
                        val outputFileSaved = File(inputPath, "cosplayFile.jpg")
                        try {
                            FileOutputStream(outputFileSaved).use { outputStream -> stream.copyTo(outputStream) }
                        } catch (ex: Exception) {
                            // A failed copy is only logged and does not stop navigation.
                            Log.e("QW_Cosplay_TAG", "Error saving captured file", ex)
                        }
                        it.close()
                    }
                    val bundle = bundleOf("uri" to savedUri)
                    findNavController().navigate(
                        IdRes.action_cameraFragment_to_photoTakenFragment,
                        bundle
                    )
                    // Reactivate the take photo button after successful saving the image.
                    binding.takePictureButton.isClickable = true
                }
            })
    }

    /** Creating the single-thread camera executor.
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the shutdown in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    /**
    Initializing the UI for displaying the camera.
     **/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Closing the thread */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    companion object {
        /**
         * Millisecond precision keeps two captures in the same second from sharing a file name.
         * Locale.US keeps the digits ASCII on every device locale.
         */
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.takePictureButton.setOnClickListener { onCaptureClicked(it) }
        binding.reverseCameraButton.setOnClickListener { onSwitchCameraClicked(it) }
        // Start the camera only if the camera permission is already granted.
        if (PermissionHelper.isAllGranted(Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            Toast.makeText(requireContext(), StringRes.mn_cos_camera_permission_not_granted, Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
        }
    }
}
