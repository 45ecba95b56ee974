/*
 * Bottom sheet for a media type that offers to select more media or to grant full access. show()
 * stores the MediaType in the arguments, onCreate reads it back, and onViewCreated fills both
 * button labels and wires the clicks. The grant button either reloads media or requests
 * permissions. Both paths end by notifying a host activity that implements DismissListener and
 * then dismissing; a denied request just dismisses.
 */
package app.ui.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.bindings.BottomsheetPartialAccessManageBinding as MediaPickerBinding
import app.drawables.R
import app.permissions.MediaPermissionChecks
import app.permissions.PermissionLauncher
import app.permissions.PermissionRequests
import app.permissions.PermissionUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.imagepicker.builder.type.MediaType

class MediaPickerSheet : BottomSheetDialogFragment() {

    /**
     * Implemented by the host activity to hear that access was obtained; the close button and a
     * denied request dismiss without calling it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        // Resolves to the companion object's class name.
        private val TAG = this::class.java.simpleName
        fun show(activity: FragmentActivity, mediaType: MediaType) {
            val sheet = MediaPickerSheet()
            sheet.arguments = bundleOf(
                "ARGUMENT_MEDIA_TYPE" to mediaType
            )
            sheet.show(activity.supportFragmentManager, TAG)
        }
    }

    private lateinit var mediaType: MediaType
    private lateinit var binding: MediaPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MediaType must be Parcelable to travel in the arguments; a missing value falls back to
        // IMAGE.
        mediaType = requireArguments().getParcelable("ARGUMENT_MEDIA_TYPE") ?: MediaType.IMAGE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MediaPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        bindClickListeners()
    }

    private fun bindTexts() {
        // The media type's display name fills the format argument of both button labels.
        val mediaName = getString(mediaType.resId)
        binding.selectMoreButton.text =
            getString(R.string.mn_ip_select_more_photo_video_fmt, mediaName)
        binding.grantAccessButton.text =
            getString(R.string.mn_ip_grant_full_access_photo_video_fmt, mediaName)
    }

    /**
     * The host is notified only if it implements DismissListener; the sheet is dismissed either
     * way.
     */
    private fun notifyHostAndDismiss() {
        (activity as? DismissListener)?.onDismiss()
        dismiss()
    }

    private fun ensurePermissions() {
        val hostActivity = requireActivity()
        // When the type's permissions are already held, media is reloaded instead of asking again.
        if (PermissionUtils.hasPermissions(hostActivity, *mediaType.permissions())) {
            loadMedia()
        } else {
            // The request asks for permissionsForRequest(), but success is judged against the
            // media type's own permissions; anything short of that dismisses without notifying the
            // host.
            PermissionLauncher.with(activity)
                .request(PermissionUtils.permissionsForRequest())
                .subscribe { _ ->
                    if (PermissionUtils.allGranted(*mediaType.permissions())) {
                        notifyHostAndDismiss()
                    } else {
                        dismiss()
                    }
                }
        }
    }

    private fun loadMedia() {
        // The host is notified only when MediaPermissionChecks reports full access for the type;
        // otherwise the sheet stays open.
        PermissionRequests.create()
            .withPermissions(*mediaType.permissions())
            .observe()
            .subscribe { result ->
                if (MediaPermissionChecks.hasFullAccess(mediaType)) {
                    notifyHostAndDismiss()
                }
            }
    }

    private fun retryLoad() {
        loadMedia()
    }

    /**
     * Select more reloads media through retryLoad, grant access goes through ensurePermissions,
     * and close just dismisses.
     */
    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.selectMoreButton.setOnClickListener { retryLoad() }
        binding.grantAccessButton.setOnClickListener { ensurePermissions() }
    }

}
