/*
 * Chooses one of two page lists from a flag stored in its arguments and feeds it to a ViewPager2
 * with a dots indicator. The next button steps through the pages and dismisses after the last one.
 * The tutorial kind records in ChatPrefs, during onCreate, that it was shown, so this happens
 * before any button can be pressed. The get-pro button starts SubscriptionActivity through
 * PaywallIntents with a source string that depends on the kind, then dismisses.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.paywall.PaywallIntents
import app.ui.binding.FragmentChatTutorialDialogBinding
import app.ui.binding.FragmentChatTutorialPagerBinding
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import prefs.ChatPrefs

/**
 * The chat's dialog: on first open, the tutorial pages; with [finished], the one page telling that
 * the free messages are used up. Both offer the paywall.
 */
class FreeMessageDialog(finished: Boolean = false) : DialogFragment() {

    init {
        // Kept in the arguments, so a dialog restored after a configuration change keeps its kind.
        arguments = bundleOf(ARG_FINISHED to finished)
    }

    private val finished: Boolean get() = requireArguments().getBoolean(ARG_FINISHED)

    private lateinit var binding: FragmentChatTutorialDialogBinding

    /**
     * Each pair holds a title string resource and a message string resource. The list is rebuilt
     * on every access, so the adapter and the next button's size check both see the same one or
     * three pages for a given kind.
     */
    private val pages: List<Pair<Int, Int>>
        get() = if (finished) {
            listOf(R.string.chat_free_finished_title to R.string.chat_free_finished_message)
        } else {
            listOf(
                R.string.chat_tutorial_title_1 to R.string.chat_tutorial_message_1,
                R.string.chat_tutorial_title_2 to R.string.chat_tutorial_message_2,
                R.string.chat_tutorial_title_3 to R.string.chat_tutorial_message_3
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The finished kind leaves the tutorial flag untouched; only the tutorial kind records
        // itself as shown.
        if (!finished) {
            ChatPrefs.setTutorialShown(requireContext())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatTutorialDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background removes the default dialog frame, so only what the
        // inflated layout draws is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.vpChatTutorial.adapter = PageAdapter(pages)
        binding.dotsIndicator.setViewPager2(binding.vpChatTutorial)
        binding.ivCloseDialog.setOnClickListener { dismiss() }
        binding.tvChatTutorialNext.setOnClickListener {
            // With three tutorial pages, pressing next on index 2 gives 3, which is not below 3,
            // so the dialog closes; with the single finished page, next always dismisses.
            val next = binding.vpChatTutorial.currentItem + 1
            if (next < pages.size) binding.vpChatTutorial.currentItem = next else dismiss()
        }
        binding.tvChatTutorialGetPro.setOnClickListener {
            startActivity(
                PaywallIntents.createIntent(
                    requireContext(),
                    SubscriptionActivity::class.java,
                    if (finished) "chat_free_message_finish" else "chat_tutorial"
                )
            )
            // Dismissing here closes the dialog, so it is no longer showing when the paywall
            // activity finishes.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied each time the dialog starts, this makes the window span the full screen width
        // and wrap its content's height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each holder only sets its two texts from the fixed pairs, so a recycled holder needs no
     * clearing before it is bound again.
     */
    private class PageAdapter(private val pages: List<Pair<Int, Int>>) :
        RecyclerView.Adapter<PageAdapter.PageHolder>() {

        class PageHolder(val binding: FragmentChatTutorialPagerBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(FragmentChatTutorialPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.binding.tvChatTutTitle.setText(pages[position].first)
            holder.binding.tvChatTutMessage.setText(pages[position].second)
        }

        override fun getItemCount(): Int = pages.size
    }

    companion object {
        private const val ARG_FINISHED = "finished"
    }
}
