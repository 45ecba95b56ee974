/*
 * Shows one onboarding page: an image loaded with Glide and a message in which one phrase is drawn
 * bold. newInstance stores the drawable and string ids as arguments, and onCreate reads them back.
 * bindText applies them in onViewCreated, once the binding exists. The binding is held only
 * between onCreateView and onDestroyView.
 */
package com.zendario.imageeditor.bb.onboarding

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.zendario.imageeditor.bb.R
import com.bumptech.glide.Glide
import databinding.TutorialItemBinding

class TutorialFragment : Fragment() {

    private var binding: TutorialItemBinding? = null
    /**
     * Throws when used outside the view lifecycle, for example after onDestroyView.
     */
    private val safeBinding get() = binding!!
    private var imageRes = 0
    private var messageRes = 0
    private var boldTextRes = 0

    private fun bindText() {
        Glide.with(this)
            .load(imageRes)
            .into(safeBinding.image)

        // Embolden part of the text
        val text = getString(messageRes)
        val secondPart = getString(boldTextRes)

        // The search is case-insensitive and returns -1 when the phrase is missing, in which case
        // no span is set below. For example, bold "AI" in "Your AI friend" starts at 5, and the
        // space found from index 7 ends the span at 7.
        val start = text.indexOf(secondPart, ignoreCase = true)
        // The span runs to the next space after the match, or to the end of the text. For example,
        // bold "Cartoon" in "Sellelix photos" spans the whole word "Sellelix".
        val end = text.indexOf(
            " ",
            startIndex = start + secondPart.length,
            ignoreCase = true
        ).takeIf { it >= 0 } ?: text.length

        val spannable = SpannableString(text)

        if (start in 0..<text.length) {
            // From API 28 the span uses the bundled bold font through the Typeface constructor of
            // TypefaceSpan. Older versions fall back to a synthetic bold StyleSpan. With no
            // attached context, no span is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context?.let { context ->
                    spannable.setSpan(
                        TypefaceSpan(
                            Typeface.create(
                                ResourcesCompat.getFont(context, R.font.mn_font_bold),
                                Typeface.NORMAL
                            )
                        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        safeBinding.message.text = spannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all three ids stay 0.
        arguments?.let {
            imageRes = it.getInt(ARG_IMAGE_DRAWABLE)
            messageRes = it.getInt(ARG_MESSAGE)
            boldTextRes = it.getInt(ARG_TEXT_BOLD)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TutorialItemBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not keep the destroyed view hierarchy while
        // it lives on in the pager.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()
    }

    companion object {
        private const val ARG_IMAGE_DRAWABLE = "param_image_drawable"
        private const val ARG_MESSAGE = "param_message"
        private const val ARG_TEXT_BOLD = "param_text_bold"

        fun newInstance(
            @DrawableRes drawableResId: Int,
            @StringRes messageResId: Int,
            @StringRes textBold: Int
        ) =
            TutorialFragment().apply {
                // Storing the ids in arguments lets the framework restore them when it re-creates
                // the fragment, which a constructor parameter would not survive.
                arguments = Bundle().apply {
                    putInt(ARG_IMAGE_DRAWABLE, drawableResId)
                    putInt(ARG_MESSAGE, messageResId)
                    putInt(ARG_TEXT_BOLD, textBold)
                }
            }
    }
}
