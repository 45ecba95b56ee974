package org.greenrobot.painting

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.painting.R.layout as LayoutRes
import org.greenrobot.painting.R.string as StringRes
import org.greenrobot.painting.R.id as ViewIds
import org.greenrobot.sellelix.Style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentPaintingStyle : Fragment() {

    /**
     * Null means no style is chosen yet, which keeps Apply hidden.
     */
    private var selectedStyleId: String? = null

    lateinit var tvApply: TextView
    lateinit var ivBack: ImageView
    lateinit var rvStyles: RecyclerView
    lateinit var tv_toolbar_text: TextView

    fun interface StyleSelectListener {

        fun onStyleChosen(styleId: String)
    }

    private fun replaceFragment(fragment: Fragment) {
        requireFragmentManager().beginTransaction()
            .replace(ViewIds.painting_painting_fragment, fragment, "FRAGMENT_2")
            .addToBackStack(null)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("selected_style_id", selectedStyleId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Restored before the views are built, since Apply's visibility and the adapter's initial
        // selection depend on it.
        selectedStyleId = savedInstanceState?.getString("selected_style_id")
        val root = inflater.inflate(LayoutRes.fragment_painting_style, null)
        tvApply = root.findViewById(ViewIds.tv_apply)
        ivBack = root.findViewById(ViewIds.iv_back)
        rvStyles = root.findViewById(ViewIds.rv_styles)
        tv_toolbar_text = root.findViewById(ViewIds.tv_toolbar_text)

        // The host must be PaintingMainActivity; any other host throws ClassCastException here and
        // in the click handlers.
        tv_toolbar_text.text = (activity as PaintingMainActivity).getAppTitle()

        // INVISIBLE keeps Apply's space in the layout, so showing it later does not shift other
        // views.
        tvApply.visibility = if (selectedStyleId == null) View.INVISIBLE else View.VISIBLE

        // The style list comes from the backend's api/dest; these ids are what reach setStyleId.
        lifecycleScope.launch {
            val items: List<Style> = try {
                withContext(Dispatchers.IO) { SellelixApi.createApi().getStyles() }.body().orEmpty()
            } catch (e: Exception) {
                Log.e("PAINTING_TAG", "", e)
                Toast.makeText(requireContext(), StringRes.painting_msg_unknown_error, Toast.LENGTH_LONG).show()
                return@launch
            }
            val listAdapter = StyleAdapter(
                selectedStyleId = selectedStyleId,
                styleList = items,
                fragment = requireContext(),
                listener = { styleId ->
                    selectedStyleId = styleId
                    tvApply.isVisible = true
                },
            )
            rvStyles.adapter = listAdapter
            // The item list never changes after creation, so the RecyclerView's size never depends on
            // its contents.
            rvStyles.setHasFixedSize(true)
        }

        ivBack.setOnClickListener {
            (activity as PaintingMainActivity).onBackPressed()
        }

        tvApply.setOnClickListener {
            // Copied to a local so the null check smart-casts.
            val selectedId = selectedStyleId

            if (selectedId == null) {
                Toast.makeText(
                    requireContext(),
                    StringRes.painting_select_style_to_apply,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                (activity as PaintingMainActivity).setStyleId(selectedId)
                // The id is stored on the activity before switching, because the next fragment is
                // created with no arguments.
                replaceFragment(ProcessingFragment())
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
