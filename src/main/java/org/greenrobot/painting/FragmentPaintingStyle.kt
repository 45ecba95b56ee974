/*
 * Lets the user pick one painting style from a fixed list of eight and apply it. The chosen id
 * lives in selectedStyleId, which is saved in the instance state and passed back into the adapter
 * when the view is rebuilt. Apply stays hidden until a style is chosen. Apply stores the id on the
 * host PaintingMainActivity and swaps in ProcessingFragment on the back stack. The fragment casts
 * its activity to PaintingMainActivity in several places, so it must be hosted there or those
 * calls throw ClassCastException.
 */
package org.greenrobot.painting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.painting.R.layout as LayoutRes
import org.greenrobot.painting.R.string as StringRes
import org.greenrobot.painting.R.id as ViewIds
import org.greenrobot.sellelix.Style

class FragmentPaintingStyle : Fragment() {

    /**
     * null means nothing is chosen yet; it decides whether Apply is shown and whether Apply
     * proceeds.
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
        // The fragment is replaced inside the painting container, and the transaction is added to
        // the back stack so Back returns to this list.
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
        // On first creation savedInstanceState is null, so the selection starts empty.
        selectedStyleId = savedInstanceState?.getString("selected_style_id")
        val root = inflater.inflate(LayoutRes.fragment_painting_style, null)
        tvApply = root.findViewById(ViewIds.tv_apply)
        ivBack = root.findViewById(ViewIds.iv_back)
        rvStyles = root.findViewById(ViewIds.rv_styles)
        tv_toolbar_text = root.findViewById(ViewIds.tv_toolbar_text)

        tv_toolbar_text.text = (activity as PaintingMainActivity).getAppTitle()

        // INVISIBLE rather than GONE keeps the toolbar layout fixed when the button appears.
        tvApply.visibility = if (selectedStyleId == null) View.INVISIBLE else View.VISIBLE

        val items: MutableList<Style> = mutableListOf()

        // Each entry pairs an id with a full-size URL and a thumbnail URL; the adapter receives
        // them in this order.
        items += Style(
            styleId = "antimonocromatismo",
            url = "https://cdn.paintstyles.example/artme/antimonocromatismo/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/antimonocromatismo/THUMB",
        )

        items += Style(
            styleId = "asheville",
            url = "https://cdn.paintstyles.example/artme/asheville/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/asheville/THUMB",
        )

        items += Style(
            styleId = "brushstrokes",
            url = "https://cdn.paintstyles.example/artme/brushstrokes/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/brushstrokes/THUMB",
        )

        items += Style(
            styleId = "contrast_of_forms",
            url = "https://cdn.paintstyles.example/artme/contrast_of_forms/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/contrast_of_forms/THUMB",
        )

        items += Style(
            styleId = "en_campo_gris",
            url = "https://cdn.paintstyles.example/artme/en_campo_gris/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/en_campo_gris/THUMB",
        )

        items += Style(
            styleId = "flower_of_life",
            url = "https://cdn.paintstyles.example/artme/flower_of_life/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/flower_of_life/THUMB",
        )


        items += Style(
            styleId = "goeritz",
            url = "https://cdn.paintstyles.example/artme/goeritz/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/goeritz/THUMB",
        )

        items += Style(
            styleId = "impronte_d_artista",
            url = "https://cdn.paintstyles.example/artme/impronte_d_artista/ORG",
            thumbnail = "https://cdn.paintstyles.example/artme/impronte_d_artista/THUMB",
        )

        // The adapter receives the restored selection and a callback. Picking a style records its
        // id here and reveals Apply.
        val listAdapter = StyleAdapter(
            selectedStyleId = selectedStyleId,
            styleList = items,
            context = requireContext(),
            listener = { styleId ->
                selectedStyleId = styleId
                tvApply.isVisible = true
            },
        )
        rvStyles.adapter = listAdapter
        // Item changes do not alter the RecyclerView's own size, so it can skip full relayouts.
        rvStyles.setHasFixedSize(true)

        ivBack.setOnClickListener {
            (activity as PaintingMainActivity).onBackPressed()
        }

        tvApply.setOnClickListener {
            // Copied to a local val so the null check smart-casts; the mutable property cannot be
            // smart-cast.
            val selectedId = selectedStyleId

            // Apply is normally invisible with no selection, but the click handler still guards
            // against null and shows a toast instead.
            if (selectedId == null) {
                Toast.makeText(
                    requireContext(),
                    StringRes.painting_select_style_to_apply,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                (activity as PaintingMainActivity).setStyleId(selectedId)
                // The style id is already stored on the activity before this fragment is replaced.
                replaceFragment(ProcessingFragment())
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
