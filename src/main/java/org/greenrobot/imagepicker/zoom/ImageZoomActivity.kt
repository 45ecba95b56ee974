/*
 * Shows one image from a Uri in a shared-element transition. onCreate takes the Uri from the saved
 * state, or else from the intent extras, and finishes when neither has one. It gives the image
 * view the Uri string as its transition name so it matches the caller, then holds the enter
 * transition until Glide reports that loading ended. The Uri is saved under the same "EXTRA_URI"
 * key that createIntent writes, so a recreated activity reads it back the same way.
 */
package org.greenrobot.imagepicker.zoom

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.bindings.ActivityZoomOutBinding as ActivityImageZoomBinding
import org.greenrobot.imagepicker.R

class ImageZoomActivity : AppCompatActivity() {
    private lateinit var binding: ActivityImageZoomBinding

    /**
     * Set only by readUri; lateinit, so any read before readUri has assigned it throws.
     */
    private lateinit var uri: Uri

    companion object {
        fun createIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, ImageZoomActivity::class.java)
            intent.putExtra("EXTRA_URI", uri)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before layout setup because the transition name below is built from uri.
        readUri(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.mn_ip_activity_zoom_out,
        )
        val image = binding.image
        ViewCompat.setTransitionName(image, uri.toString())

        // Holds the enter transition until the image is loaded; loadImage's callback releases it.
        // Without the release the screen would stay in its postponed state.
        supportPostponeEnterTransition()

        loadImage {
            supportStartPostponedEnterTransition()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_URI", uri)
        super.onSaveInstanceState(outState)
    }

    private fun loadImage(onLoaded: () -> Unit) {
        Glide.with(this)
            .load(uri)
            .apply(RequestOptions().dontAnimate())
            .listener(LoadCallback(onLoaded))
            .into(binding.image)
    }

    private fun readUri(bundle: Bundle?) {
        // A saved bundle takes priority; if it exists but lacks the key, the intent extras are not
        // consulted and the activity finishes.
        val bundle = bundle ?: intent.extras
        val uri = bundle?.getParcelable<Uri>("EXTRA_URI")
        if (uri == null) {
            finish()
            return
        }
        this.uri = uri
    }

    // Runs the callback once loading ends, whether it succeeded or failed.
    class LoadCallback(private val callback: () -> Unit) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback()
            // Returning false lets Glide go on with its normal handling of the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            callback()
            return false
        }

    }
}
