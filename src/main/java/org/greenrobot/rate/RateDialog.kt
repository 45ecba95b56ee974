/*
 * Star row, Later, Rate and cancel all feed one listener: the stars set currentRate and the submit
 * button's state, Rate records the user as rated and then either leaves the result to the base's
 * store flow or thanks and closes, and Later or cancel report no rating with the stars chosen so
 * far.
 */
package org.greenrobot.rate

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children

/**
 * The rate dialog: five stars, "Later" and "Rate". A rating at or above
 * [minRateForStoreRedirect] opens the store page; a lower one is only thanked for.
 */
class RateDialog : BaseRateDialogFragment() {

    private var stars: List<View> = emptyList()
    private lateinit var submit: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.rate_dialog, container, false)
        submit = view.findViewById(R.id.rate_submit)
        // Stars are the children of rate_stars in layout order, so child i stands for rating i +
        // 1; any other child in that group would shift every rating.
        stars = view.findViewById<ViewGroup>(R.id.rate_stars).children.toList()
        stars.forEachIndexed { index, star ->
            star.contentDescription = getString(R.string.rate_star, index + 1)
            star.setOnClickListener { selectRate(index + 1) }
        }
        // When currentRate is 0, no star is selected and Rate starts disabled.
        selectRate(currentRate)
        view.findViewById<View>(R.id.rate_later).setOnClickListener {
            dismiss()
            listener?.onRated(false, false, currentRate)
        }
        submit.setOnClickListener { onSubmit() }
        return view
    }

    private fun selectRate(rate: Int) {
        currentRate = rate
        // Stars below the rating are selected: a rating of 3 selects indices 0, 1 and 2.
        stars.forEachIndexed { index, star -> star.isSelected = index < rate }
        submit.isEnabled = rate > 0
    }

    private fun onSubmit() {
        // Marked before branching, so both the store path and the thank-you path count as rated,
        // and RateManager asks again only when forced.
        RateManager.markRated(requireContext())
        if (canRedirectToStore()) {
            // The base closes the dialog and tells the listener when the store returns.
            goToMarket(requireContext())
        } else {
            Toast.makeText(requireContext(), R.string.rate_thanks, Toast.LENGTH_SHORT).show()
            dismiss()
            listener?.onRated(true, false, currentRate)
        }
    }

    /**
     * Back press or a touch outside reports no rating with the stars chosen so far.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onRated(false, false, currentRate)
    }
}
