/*
 * Shows the home screen's thumbnails from a photo list kept on the host CosplayActivityPurple, so
 * the list outlives this fragment's view. onViewCreated either starts the two-page fetch or builds
 * the adapter at once from the stored list, and the fetch callbacks build it once both pages have
 * arrived. A tap logs an analytics event, goes through RateManager's callback, then an
 * interstitial, and only then navigates to the detail screen. Back-press events from the shared
 * view model are passed to the activity's dispatcher.
 */
package org.greenrobot.cosplay.purple

import ads.LoadErrorHandler
import ads.AdHelper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.adapter.PhotoAdapterPurple
import app.binding.HomePurpleFragmentBinding
import app.cosplay.PhotoServiceProvider
import app.CosplayViewModel
import navigation.navigateSafe
import org.greenrobot.cosplay.R
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.greenrobot.cosplay.CosplayBaseActivity
import org.greenrobot.cosplay.model.PhotoResponse
import org.greenrobot.rate.RateManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.random.Random

class HomeFragmentPurple : Fragment() {
    private var _binding: HomePurpleFragmentBinding? = null
    private val viewModel: CosplayViewModel by activityViewModels()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /** True while the page chain loads, so a view made meanwhile does not start a second one. */
    private var fetching = false

    // Loads page 0, then page 1, and shuffles the combined list before showing it
    private fun fetchPhotos(page: Int) {
        fetching = true
        // The request is asynchronous, so the callbacks may arrive after this fragment's view is
        // gone, which is why they check _binding before touching views.
        val call = PhotoServiceProvider.photoService.getAllPhotos(page)
        call.enqueue(object : Callback<List<PhotoResponse>> {
            override fun onResponse(
                call: Call<List<PhotoResponse>>,
                response: Response<List<PhotoResponse>>
            ) {
                if (response.isSuccessful) {
                    val photo = response.body()
                    photo?.let {
                        (activity as? CosplayActivityPurple)?.let { purple ->
                            purple.photoList.addAll(it)
                            // Any page other than 1 chains to page 1: fetchPhotos(0) appends page
                            // 0 and calls fetchPhotos(1), which appends its page, shuffles the
                            // whole list and shows it.
                            if (page != 1)
                                fetchPhotos(1)
                            else {
                                purple.photoList.shuffle(Random(System.currentTimeMillis()))
                                fetching = false
                                // A view destroyed meanwhile gets the list when it is made again.
                                if (_binding != null) setupAdapter()
                            }
                        }
                    }

                } else {
                    Log.e("QW_Cosplay_TAG", "Error fetching photos. errorBody: ${response.errorBody()?.string()}")
                    // Clearing the flag lets a later onViewCreated start the fetch again.
                    fetching = false
                    LoadErrorHandler.handleFailure(context)
                }
            }

            override fun onFailure(call: Call<List<PhotoResponse>>, t: Throwable) {
                Log.e("QW_Cosplay_TAG", "Failure fetching photos", t)
                fetching = false
                LoadErrorHandler.handleFailure(context)
            }
        })
    }

    private fun observeBackPress() = viewModel.backPressEvent.observe(viewLifecycleOwner) { _ ->
        if (AdHelper.isFragmentInactive(this@HomeFragmentPurple)) return@observe
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun setupAdapter() {
        // The URLs are in the same order as photoList, so the position the adapter reports indexes
        // the same photo on the detail screen.
        val urls = (activity as CosplayActivityPurple).photoList.map {
            it.photo_thumb_url
        }
        binding.photoList.apply {
            adapter = PhotoAdapterPurple(urls) {
                Firebase.analytics.logEvent("cosplay_face_clicked", null)
                runWithClickTracking {
                    val activity = activity as CosplayBaseActivity
                    activity.showInterstitial {
                        // The interstitial callback can run after the user has left this screen,
                        // so navigation is skipped if the fragment is no longer active.
                        if (AdHelper.isFragmentInactive(this@HomeFragmentPurple)) return@showInterstitial
                        findNavController().navigateSafe(
                            R.id.navHomeFragmentPurple,
                            R.id.action_navHomeFragmentPurple_to_navPhotoDetailFragmentPurple,
                            bundleOf("position" to it)
                        )
                    }
                }
            }
            setHasFixedSize(true)
        }
    }

    private fun runWithClickTracking(func: () -> Unit) {
        // The wrapped action runs from RateManager's callback rather than directly.
        RateManager.create(this) { _, _, _ -> func.invoke() }.show("cosplayer_home_click", 4)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = HomePurpleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list means nothing has loaded yet; the fetching flag stops a recreated view
        // from starting a second chain.
        if ((activity as CosplayActivityPurple).photoList.isEmpty()) {
            if (!fetching) fetchPhotos(0)
        } else
            setupAdapter()
        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again
        // each time the view is created.
        observeBackPress()
    }
}
