/*
 * Shows a grid of photo thumbnails and opens the detail screen for a tapped one. On the first view
 * it fetches page 0 and then page 1 into the activity's shared list, shuffles the combined list
 * and builds the grid; later views reuse that list without a request. A tap passes through a
 * rating prompt and then an interstitial before navigating with the photo's position. The binding
 * is cleared in onDestroyView, so asynchronous callbacks check it before touching views.
 */
package org.greenrobot.cosplay

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.LoadErrorHandler
import app.adapter.PhotoAdapter
import app.binding.HomeFragmentBinding
import app.cosplay.PhotoServiceProvider
import org.greenrobot.cosplay.R.id as IdRes
import kotlin.random.Random
import org.greenrobot.cosplay.model.PhotoResponse
import org.greenrobot.rate.RateManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    private var binding: HomeFragmentBinding? = null

    /**
     * Throws before onCreateView or after onDestroyView; use only while the view exists.
     */
    private val requireBinding: HomeFragmentBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        requireBinding.backButton.setOnClickListener { onBackClicked(it) }
        requireBinding.title.setText(CosplayModule.requireInstance().moduleNameRes)
        return requireBinding.root
    }
    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fetch callbacks that arrive after this skip building the grid.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not a CosplayActivity.
        val activity = this.activity as CosplayActivity
        if (activity.photos.isEmpty()) {
        fetchPage(0)
        } else {
            setupPhotoGrid()
        }
    }
    /**
     * Only 0 and 1 are passed: page 0's result chains to page 1, and only page 1 shuffles and
     * builds the grid.
     */
    private fun fetchPage(page: Int) {
        PhotoServiceProvider.photoService.getAllPhotos(page).enqueue(object : Callback<List<PhotoResponse>> {
            override fun onResponse(call: Call<List<PhotoResponse>?>, response: Response<List<PhotoResponse>?>) {
                if (response.isSuccessful) {
                    response.body()?.let { responseResult ->
                        val activity = this@HomeFragment.activity as? CosplayActivity ?: return@let
                        activity.photos.addAll(responseResult)
                        if (page == 1) {
                            // The shuffle covers both pages together, and the time seed gives a
                            // different order on each load.
                            activity.photos.shuffle(Random(System.currentTimeMillis()))
                            // A view destroyed meanwhile gets the grid when it is made again.
                            if (binding != null) setupPhotoGrid()
                        }
                        else {
                            fetchPage(1)
                        }
                    }
                } else {
                    // The chain stops here. If page 1 fails after page 0 succeeded, the list holds
                    // only page 0, and the next view builds the grid from it without refetching.
                    val errorBody = response.errorBody()?.string()
                    Log.e("QW_Cosplay_TAG", "Error fetching photos. errorBody: $errorBody")
                    // context is null if the fragment has been detached by then, and it is passed
                    // on as is.
                    LoadErrorHandler.handleFailure(context)
                }
            }

            override fun onFailure(call: Call<List<PhotoResponse>>, t: Throwable) {
                Log.e("QW_Cosplay_TAG", "Failure fetching photos", t) // Log failure details
                LoadErrorHandler.handleFailure(context)
            }
        })
    }

    private fun setupPhotoGrid() {
        val activity = this.activity as CosplayActivity
        // Only thumbnail URLs are passed, in list order, so the click position indexes
        // activity.photos.
        val adapter = PhotoAdapter(activity.photos.map { it.photo_thumb_url }) { position ->
            runWithClickTracking {
                val photoActivity = this.activity as CosplayActivity
                // Navigation waits for the interstitial's callback.
                photoActivity.showInterstitial {
                    val bundle = bundleOf("position" to position)
                    findNavController().navigate(IdRes.action_homeFragment_to_photoDetailFragment, bundle)
                }
            }
        }
        requireBinding.photoList.adapter = adapter
        requireBinding.photoList.setHasFixedSize(true)
    }

    private fun runWithClickTracking(callback: () -> Unit) {
        // The click action runs only from this listener, whose three arguments are ignored.
        val rateManager = RateManager.create(this) { _, _, _ ->
            invokeCallback(callback)
        }
        rateManager.show("cosplayer_home_click", 4)
    }
    private fun invokeCallback(cb: () -> Unit) {
        cb()
        return
    }
}
