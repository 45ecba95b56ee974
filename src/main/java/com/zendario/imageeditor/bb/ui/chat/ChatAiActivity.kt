/*
 * Runs a chat screen: the user's text is checked against a free-message quota, extended with a
 * word-limit instruction and passed to ChatViewModel, whose LiveData drives a loading indicator,
 * error toasts and the message list. The quota is the limit read in setupViews minus the used
 * count kept in ChatPrefs. Each list update gets three local tutorial bubbles prepended before it
 * reaches the adapter. onCreate builds views before subscribing to LiveData, and onResume reloads
 * history and shows or hides the subscription controls.
 */
package com.zendario.imageeditor.bb.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import app.chat.ChatViewModel
import app.chat.MessageAdapter
import app.paywall.PaywallIntents
import app.ui.binding.ActivityChatAiBinding
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import model.ChatMessage
import message.MessageSpacingDecoration
import dialog.FreeMessageDialog
import views.applyBottomMargin
import views.applyInsetsListener
import views.applyPadding
import views.click
import views.getSystemBarsInsets
import ads.ResourceUtils
import prefs.ChatPrefs
import subscription.SubscriptionState
import subscription.isSubscriptionEnabled

class ChatAiActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChatAiBinding
    private val viewModel: ChatViewModel by viewModels()
    private lateinit var adapter: MessageAdapter
    /**
     * Holds 3 only until setupViews replaces it with the "free_message_count" value.
     */
    private var freeMessageLimit = 3

    private fun applyWindowInsets() {
        binding.root.applyInsetsListener { view, windowInsets ->
            val statusInsets = windowInsets.getSystemBarsInsets()
            // Padding comes from system bar insets alone, while the bottom margin below also
            // includes the keyboard height.
            view.applyPadding(statusInsets)
            // Keep the content above the keyboard and the navigation bar
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars() )
            view.applyBottomMargin(insets.bottom)
        }
    }

    private fun getRemainingFreeMessages(): Int {
        // Can go below zero when the stored used count exceeds the limit, for example limit 3 and
        // used 5 gives -2; sendMessage treats any value of 0 or less as spent.
        return freeMessageLimit - ChatPrefs.getUsedMessages(this)
    }

    private fun hideKeyboard(view: View): Boolean =
        try {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Returns the manager's own result, or false if the call throws a RuntimeException;
            // onSendClick ignores the value.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: RuntimeException) {
            false
        }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                binding.chatMessageLoading.visibility = View.VISIBLE
            } else {
                binding.chatMessageLoading.visibility = View.INVISIBLE
            }
        }

        viewModel.messages.observe(this) {
            // The tutorial messages always come first in the conversation
            val startedMessages = it.toMutableList()
            startedMessages.add(
                0,
                ChatMessage(
                    System.currentTimeMillis(),
                    getString(R.string.chat_tut_message_1),
                    false
                )
            )
            startedMessages.add(
                1,
                ChatMessage(
                    System.currentTimeMillis(),
                    getString(R.string.chat_tut_message_2),
                    false
                )
            )
            startedMessages.add(
                2,
                ChatMessage(
                    System.currentTimeMillis(),
                    getString(R.string.chat_tut_message_3),
                    false
                )
            )

            // With 4 history messages the list holds 7 items, so messageCount is 7 and the
            // deferred scroll targets index 6.
            adapter.submitList(startedMessages)
            val messageCount = startedMessages.size
            // The scroll is delayed by 100 ms on the main looper, so it runs after the submission
            // rather than in the same pass; messageCount is captured now.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.rvMessageList.scrollToPosition(messageCount - 1)
                },
                100
            )
        }

        viewModel.error.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun sendMessage(text: String) {
        if (text.isEmpty()) {
            Toast.makeText(this, getString(R.string.message_cannot_empty), Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Blocks sending only when all three conditions hold; with subscriptions disabled or a
        // premium user, sending continues at zero remaining and the counter still increments.
        if (getRemainingFreeMessages() <= 0 && isSubscriptionEnabled(this) && !SubscriptionState.isPremium()) {
            FreeMessageDialog(true).show(supportFragmentManager, "free_message_finish")
            return
        }
        val wordCount = ResourceUtils.getLong(
            this,
            "chat_word_limit"
        ).toInt()
        val partPrompt = getString(R.string.chat_word_limit_x).format(wordCount)
        // The view model receives the raw text and, separately, this prompt: the text, ". ", then
        // the formatted word-limit sentence.
        val prompt = "$text. $partPrompt"
        // The field is cleared only once the message goes out; a rejected one stays typed.
        binding.etUserMessage.setText("")
        viewModel.sendMessage(text, true, prompt)
        // Counts the message once it is handed to the view model, whatever the outcome of the
        // request.
        ChatPrefs.incrementUsedMessages(this)
        binding.freeMessageTv.text =
            getString(R.string.free_message_x).format(getRemainingFreeMessages())
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        adapter = MessageAdapter()
        binding.rvMessageList.adapter = adapter
        binding.sendButton.click(::onSendClick)

        val spacingBetweenBubblesPx =
            resources.getDimensionPixelSize(R.dimen.spacing_between_bubbles)

        binding.rvMessageList.addItemDecoration(MessageSpacingDecoration(spacingBetweenBubblesPx))
        // With no item animator, list resubmissions redraw without change animations.
        binding.rvMessageList.itemAnimator = null
        binding.ivBack.click(::onBackClick)
        binding.ivSubscription.click(::onSubscriptionClick)
        // Overrides the default before the counter label is first formatted; the Long is narrowed
        // with toInt.
        freeMessageLimit =
            ResourceUtils.getLong(this, "free_message_count").toInt()
        binding.freeMessageTv.text =
            getString(R.string.free_message_x).format(getRemainingFreeMessages())

        // Shows the dialog on every creation until ChatPrefs reports the tutorial as shown; this
        // class never sets that flag.
        if (!ChatPrefs.isTutorialShown(this)) {
            FreeMessageDialog().show(supportFragmentManager, "chat_tutorial_dialog")
        }
    }

    private fun onSendClick(view: View) {
        // Trimming makes whitespace-only input count as empty, so sendMessage rejects it.
        val text = binding.etUserMessage.text.toString().trim()
        hideKeyboard(binding.etUserMessage)
        sendMessage(text)
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onSubscriptionClick(view: View) {
        startActivity(
            PaywallIntents.createIntent(
                this,
                SubscriptionActivity::class.java,
                "chat_ai_subs_icon"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityChatAiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before observeViewModel, because the messages observer uses the adapter created
        // here.
        setupViews()
        observeViewModel()
        applyWindowInsets()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so history and subscription state refresh after returning from the
        // paywall.
        viewModel.loadHistory()
        val visibility =
            if (!isSubscriptionEnabled(this) || SubscriptionState.isPremium()) View.GONE else View.VISIBLE
        binding.ivSubscription.visibility = visibility
        binding.flFreeMessageWrapper.visibility = visibility
    }
}
