/*
 * Tests ChatAiActivity against a local AppServer whose address is passed through a system
 * property, starting each test with an empty chat database and an unpaid user. Each test opens the
 * screen through open() or openAfterTutorial(), types into the message field, taps send and then
 * checks the message list, the history saved for the current language, the free-message count and
 * any toast, dialog or paywall intent. Replies are produced on IO threads, so awaitMain keeps
 * running the main looper until the expected state appears. The server and its property must be in
 * place before the activity opens, and stopServer tears down every opened activity.
 */
package com.zendario.imageeditor.bb.ui.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.MessageAdapter
import com.zendario.imageeditor.app.room.AppDatabase
import com.zendario.imageeditor.app.room.ChatHistoryEntity
import com.zendario.imageeditor.app.room.ChatHistoryRepository
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import com.android.billingclient.api.BillingStandIn
import config.ServerSetting
import dialog.FreeMessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import prefs.ChatPrefs
import server.AppServer
import subscription.SubscriptionModule
import subscription.SubscriptionState
import subscription.SubscriptionTestSetup
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ChatAiActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer
    /**
     * Every controller a test opens is recorded here so stopServer can destroy it; the tutorial
     * test opens two.
     */
    private val controllers = mutableListOf<ActivityController<ChatAiActivity>>()

    @Before
    fun startServer() {
        // The database outlives each test's application (a process-wide singleton): start empty.
        AppDatabase.getDatabase(context).clearAllTables()
        // Each test starts unpaid, so the free-message limit applies unless the test buys premium.
        SubscriptionTestSetup.newUnpaidUser(context)
        // Port 0 lets the system pick a free port, which baseUrl() reports back.
        server = AppServer.start(0)
        // Points ServerSetting at this test's server; this must happen before an activity sends
        // its first request.
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl())
    }

    @After
    fun stopServer() {
        // Destroys every activity the test opened, so none outlives it.
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
        // Clearing the property keeps a later test from reaching the address of a stopped server.
        System.clearProperty(ServerSetting.PROPERTY)
    }

    private fun open(): ChatAiActivity =
        Robolectric.buildActivity(ChatAiActivity::class.java).also { controllers += it }.setup().get()

    /**
     * Marking the tutorial as shown keeps its dialog from opening, although the three tutorial
     * lines still lead the message list.
     */
    private fun openAfterTutorial(): ChatAiActivity {
        ChatPrefs.setTutorialShown(context)
        return open()
    }

    /** Runs the main looper until [done] holds (the view model works on IO threads). */
    private fun awaitMain(done: () -> Boolean) {
        // The 10-second cap ends the wait when the expected state never comes, so the assertion
        // that follows fails instead of the test hanging.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping between idles gives the IO threads time to post their results.
            Thread.sleep(20)
        }
        // One last idle runs whatever was posted after the final check of done.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ChatAiActivity.texts(): List<String> =
        (findViewById<RecyclerView>(R.id.rvMessageList).adapter as MessageAdapter).currentList.map { it.message }

    private fun ChatAiActivity.send(text: String) {
        findViewById<EditText>(R.id.etUserMessage).setText(text)
        findViewById<View>(R.id.sendButton).performClick()
    }

    private fun history(): List<ChatHistoryEntity> =
        ChatHistoryRepository.getInstance(context).getHistoryByLanguage(Locale.getDefault().language)

    @Test
    fun openingTheChatShowsTheSavedHistoryAfterTheTutorialLines() {
        val repository = ChatHistoryRepository.getInstance(context)
        repository.insertEntry(ChatHistoryEntity("What is a pixel?", true, Locale.getDefault().language, 1L))
        repository.insertEntry(ChatHistoryEntity("The smallest dot of a picture.", false, Locale.getDefault().language, 2L))
        // This entry is saved under the language "xx", so the history lookup for the current
        // language leaves it out.
        repository.insertEntry(ChatHistoryEntity("Bonjour", true, "xx", 3L))

        val activity = openAfterTutorial()
        // Five items: three tutorial lines plus the two saved entries in the current language.
        awaitMain { activity.texts().size >= 5 }

        assertEquals(
            listOf(
                context.getString(R.string.chat_tut_message_1),
                context.getString(R.string.chat_tut_message_2),
                context.getString(R.string.chat_tut_message_3),
                "What is a pixel?",
                "The smallest dot of a picture."
            ),
            activity.texts()
        )
    }

    @Test
    fun sendingShowsTheMessageThenTheStreamedReplyAndSavesBoth() {
        val activity = openAfterTutorial()
        // The surrounding spaces are trimmed, so both the list and the history show "Hello there".
        activity.send("  Hello there  ")
        awaitMain { activity.texts().size >= 5 }

        // The local server's reply counts the words, reverses the text and numbers the message
        // within the thread.
        val expectedReply = "You wrote 2 words: \"Hello there\". Backwards it reads \"ereht olleH\". This is message 1 of our chat."
        assertEquals(listOf("Hello there", expectedReply), activity.texts().drop(3))
        assertEquals(listOf("Hello there" to true, expectedReply to false), history().map { it.message to it.isUser })
        assertEquals("", activity.findViewById<EditText>(R.id.etUserMessage).text.toString())
        // Three free messages, one used, leaves 2.
        assertEquals(context.getString(R.string.free_message_x).format(2), activity.findViewById<TextView>(R.id.freeMessageTv).text.toString())

        // The thread the server opened goes back with the next message.
        activity.send("Again")
        // Seven items: three tutorial lines plus two messages and two replies.
        awaitMain { activity.texts().size >= 7 }
        assertTrue(activity.texts().last(), activity.texts().last().endsWith("This is message 2 of our chat."))
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val activity = openAfterTutorial()
        // Text made only of spaces counts as empty, so a toast appears, no free message is used
        // and nothing is saved.
        activity.send("   ")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(R.string.message_cannot_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(0, ChatPrefs.getUsedMessages(context))
        assertTrue(history().isEmpty())
    }

    @Test
    fun aFailedRequestShowsTheError() {
        // With the server stopped before the screen opens, the chat request fails.
        server.stop()
        val activity = openAfterTutorial()
        activity.send("Hello")
        awaitMain { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(context.getString(R.string.msg_api_request_failed), ShadowToast.getTextOfLatestToast())
        // The user's message is kept; no reply came.
        assertEquals(listOf("Hello" to true), history().map { it.message to it.isUser })
    }

    @Test
    fun whenTheFreeMessagesRunOutTheDialogOffersThePaywall() {
        // Three used messages exhaust the free allowance, so the next send opens the dialog
        // instead of making a request.
        repeat(3) { ChatPrefs.incrementUsedMessages(context) }
        val activity = openAfterTutorial()
        activity.send("One more")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("free_message_finish") as FreeMessageDialog
        // The "finished" argument selects the dialog's one-page form.
        assertTrue(dialog.requireArguments().getBoolean("finished"))
        // One page: the free messages are used up.
        assertEquals(1, dialog.requireView().findViewById<ViewPager2>(R.id.vpChatTutorial).adapter?.itemCount)
        assertTrue(history().isEmpty())

        dialog.requireView().findViewById<TextView>(R.id.tvChatTutorialGetPro).performClick()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        // The paywall receives a subs_tag that names the place it was opened from.
        assertEquals("chat_free_message_finish", paywall.getStringExtra("subs_tag"))
    }

    @Test
    fun aPremiumUserIsNotLimited() {
        // Only test code sets the billing stand-in paid.
        BillingStandIn.paid = true
        BillingStandIn.purchase("premium_yearly")
        // The refresh reads the purchase back, and the idle lets its result reach
        // SubscriptionState before the check.
        SubscriptionModule.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SubscriptionState.isPremium())
        // The used-message count is at the limit, which shows that premium bypasses it.
        repeat(3) { ChatPrefs.incrementUsedMessages(context) }

        val activity = openAfterTutorial()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivSubscription).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flFreeMessageWrapper).visibility)
        activity.send("Still here")
        awaitMain { activity.texts().size >= 5 }

        assertNull(activity.supportFragmentManager.findFragmentByTag("free_message_finish"))
        assertEquals(listOf("Still here" to true), history().take(1).map { it.message to it.isUser })
        // Two entries: the user's message and its reply.
        assertEquals(2, history().size)
    }

    @Test
    fun theTutorialDialogShowsOnTheFirstOpenOnly() {
        val first = open()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = first.supportFragmentManager.findFragmentByTag("chat_tutorial_dialog") as FreeMessageDialog
        // On the first open the tutorial has three pages, so two taps of Next reach index 2.
        assertEquals(3, dialog.requireView().findViewById<ViewPager2>(R.id.vpChatTutorial).adapter?.itemCount)
        val next = dialog.requireView().findViewById<TextView>(R.id.tvChatTutorialNext)
        repeat(2) { next.performClick() }
        assertEquals(2, dialog.requireView().findViewById<ViewPager2>(R.id.vpChatTutorial).currentItem)
        // Next on the last page closes the dialog.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(first.supportFragmentManager.findFragmentByTag("chat_tutorial_dialog"))
        assertTrue(ChatPrefs.isTutorialShown(context))

        // The shown flag was saved when the dialog closed, so the second open shows no tutorial.
        val second = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(second.supportFragmentManager.findFragmentByTag("chat_tutorial_dialog"))
    }

    @Test
    fun theSubscriptionIconOpensThePaywall() {
        val activity = openAfterTutorial()
        activity.findViewById<View>(R.id.ivSubscription).performClick()

        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        assertEquals("chat_ai_subs_icon", paywall.getStringExtra("subs_tag"))
        // Opening the paywall leaves the chat screen running.
        assertFalse(activity.isFinishing)
    }
}
