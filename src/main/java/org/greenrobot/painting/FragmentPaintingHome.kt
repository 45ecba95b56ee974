/*
 * Builds the painting start screen, showing the host activity's app title in the header. Both the
 * painting image and the go-to-app icon open the progress fragment on top of this one.
 */
package org.greenrobot.painting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

class FragmentPaintingHome : Fragment() {
    lateinit var image_painting_painting: ImageView
    lateinit var iv_go_to_app: ImageView
    lateinit var fragment_home_head: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the layout params of the layout's root view are ignored.
        val view = inflater.inflate(R.layout.fragment_painting_home, null)
        image_painting_painting = view.findViewById(R.id.image_painting_painting)
        iv_go_to_app = view.findViewById(R.id.iv_go_to_app)
        fragment_home_head = view.findViewById<TextView>(R.id.fragment_home_head)

        // The cast throws if the fragment is hosted by any activity other than
        // PaintingMainActivity.
        fragment_home_head.text = (activity as PaintingMainActivity).getAppTitle()

        image_painting_painting.setOnClickListener {
            loadFragment(FragmentPaintingProgress())
        }

        iv_go_to_app.setOnClickListener {
            loadFragment(FragmentPaintingProgress())
        }

        return view
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = requireFragmentManager().beginTransaction()
        // add rather than replace keeps this fragment underneath; the tag is "FRAGMENT_2".
        transaction.add(R.id.painting_painting_fragment, fragment, "FRAGMENT_2")
        // Pressing back pops the progress fragment and shows this screen again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        private val PROCESSING_TIMEOUT = 75000L
    }
}
