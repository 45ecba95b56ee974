package com.zendario.imageeditor.bb.ui.dialog.onboarding

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older version's onboarding dialog, opened directly over a parent fragment: a choice selects
 * its picture, shows its preview and prompt and enables skip; skip tells the parent and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingFragmentTest {

    /** A parent that listens for the end of the onboarding. */
    class Parent : Fragment(), OnBoardingFragment.OnBoardingFinishListener {
        var finished = 0

        override fun onBoardingFinish() {
            finished++
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun choicesSetThePromptAndSkipTellsTheParent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = View.generateViewId() })
        val parent = Parent()
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        OnBoardingFragment().show(parent.childFragmentManager, "onboarding")
        idle()

        val root = (parent.childFragmentManager.findFragmentByTag("onboarding") as OnBoardingFragment).requireView()
        val preview = root.findViewById<ImageView>(R.id.ivOnBoardingFrPreview)
        val prompt = root.findViewById<TextView>(R.id.tvOnBoardingPrompt)
        val skip = root.findViewById<TextView>(R.id.tvOnBoardingFrSkip)
        val choices = listOf(R.id.ivOnBoardingFrBird, R.id.ivOnBoardingFrBridge, R.id.ivOnBoardingFrOcean, R.id.ivOnBoardingFrHat)
            .map { root.findViewById<ImageView>(it) }
        fun previewRes() = shadowOf(preview.drawable).createdFromResId

        assertEquals(R.drawable.onboarding_dialog_preview, previewRes())
        assertFalse(skip.isEnabled)
        assertEquals("", prompt.text.toString())

        val expected = listOf(
            R.string.onboarding_dialog_2_bird to R.drawable.onboarding_dialog_preview_bird,
            R.string.onboarding_dialog_2_bridge to R.drawable.onboarding_dialog_preview_bridge,
            R.string.onboarding_dialog_2_ocean to R.drawable.onboarding_dialog_preview_ocean,
            R.string.onboarding_dialog_2_hat to R.drawable.onboarding_dialog_preview_hat,
        )
        for ((i, choice) in choices.withIndex()) {
            choice.performClick()
            idle()
            assertEquals(activity.getString(expected[i].first), prompt.text.toString())
            assertEquals(expected[i].second, previewRes())
            assertEquals(choices.map { it === choice }, choices.map { it.isSelected })
            assertTrue(skip.isEnabled)
        }

        skip.performClick()
        idle()
        assertEquals(1, parent.finished)
        assertNull(parent.childFragmentManager.findFragmentByTag("onboarding"))
    }
}
