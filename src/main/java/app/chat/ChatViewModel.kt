/*
 * Keeps an in-memory chat transcript in step with the stored history and the assistant's replies,
 * and exposes it, plus error and loading events, as LiveData. loadHistory rebuilds the list from
 * the repository, while sendMessage stores one message, appends it under the id the store
 * returned, and starts runProcess when a follow-up prompt is given. runProcess fetches a token,
 * posts the prompt with the saved thread id, and passes the streamed body to readStream, which
 * saves the thread id and returns the joined text. That text goes back through sendMessage as an
 * AI message with no prompt, so each round ends there.
 */
package app.chat

import livedata.EventLiveData
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.api.chat.model.AssistantReplyStreamLine
import com.zendario.imageeditor.app.room.ChatHistoryEntity
import com.zendario.imageeditor.app.room.ChatHistoryRepository
import com.google.gson.Gson
import model.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.ChatPrefs
import okio.BufferedSource
import subscription.DeviceId
import network.ApiClient
import token.TokenClient
import util.AdCallback
import request.ChatRequest
import kotlin.coroutines.suspendCoroutine
import java.io.IOException
import java.util.Locale

class ChatViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * The row id returned by insertEntry becomes the ChatMessage id that the adapter diffs on.
     */
    private val database = ChatHistoryRepository.getInstance(application)
    private val gson = Gson()

    /**
     * Only changed inside synchronized(messageList); observers receive copies, never this list.
     */
    private val messageList = mutableListOf<ChatMessage>()
    private val messagesLiveData = MutableLiveData<List<ChatMessage>>()
    val messages: LiveData<List<ChatMessage>> get() = messagesLiveData

    private val errorLiveData = EventLiveData<String>()
    val error: LiveData<String> get() = errorLiveData

    private val loadingLiveData = EventLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingLiveData

    /**
     * Loads the stored chat history for the current system language.
     */
    fun loadHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingLiveData.postValue(true)
            val language = Locale.getDefault().language
            val entities = database.getHistoryByLanguage(language)
            // The list is rebuilt from scratch, so messages stored under another language are
            // dropped. A copy is posted so that observers never see later mutations.
            // Sends and reloads run on several IO threads, so the list changes under its lock.
            synchronized(messageList) {
                messageList.clear()
                entities.forEach { entity ->
                    messageList.add(ChatMessage(entity.entityId, entity.message, entity.isUser))
                }
                messagesLiveData.postValue(messageList.toList())
            }
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Stores a user or AI message and, if [nextPrompt] is given, sends it to the assistant.
     */
    fun sendMessage(message: String, isUser: Boolean, nextPrompt: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingLiveData.postValue(true)
            val entity = ChatHistoryEntity(
                message,
                isUser,
                Locale.getDefault().language,
                System.currentTimeMillis()
            )
            // The insert runs before the list is touched, so the in-memory message carries the id
            // assigned by the store.
            val id = database.insertEntry(entity)
            synchronized(messageList) {
                messageList.add(ChatMessage(id, message, isUser))
                messagesLiveData.postValue(messageList.toList())
            }
            loadingLiveData.postValue(false)

            // The reply comes back here with nextPrompt null, so no further request follows it.
            nextPrompt?.let {
                runProcess(it)
            }
        }
    }

    private fun runProcess(prompt: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val appPackage = application.packageName

            // Suspends this coroutine until TokenClient hands a token to the callback.
            val token = fetchToken()
            val bearerToken = "Bearer $token"

            val deviceId = DeviceId.getDeviceId(application)
            // Comes from the last completed readStream, so a new prompt continues the same
            // conversation thread.
            val threadId = ChatPrefs.getThreadId(application)
            val payload = ChatRequest(prompt, threadId, false)

            // On success this flag is cleared by the sendMessage call that stores the reply; on
            // failure it is cleared in the branches below.
            loadingLiveData.postValue(true)
            try {
                val response = ApiClient.getGptWrapperService().sendMessage(appPackage, bearerToken, deviceId, payload)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // peek() reads a buffered view of the body, so the stream is parsed without
                    // consuming the response's own source.
                    val message = readStream(body.source().peek())
                    sendMessage(message, false, null)
                } else {
                    Log.e("ChatFragment", "runProcessError: ${response.errorBody()?.string()}")
                    errorLiveData.postValue(application.getString(R.string.msg_api_request_failed))
                    loadingLiveData.postValue(false)
                }
            } catch (e: IOException) {
                Log.e("ChatFragment", "runProcess failed", e)
                errorLiveData.postValue(application.getString(R.string.msg_api_request_failed))
                loadingLiveData.postValue(false)
            }
        }
    }

    // Suspends until the token client delivers an access token.
    private suspend fun fetchToken(): String = suspendCoroutine { continuation ->
        TokenClient.fetch(object : AdCallback<String> {
            override fun accept(token: String) {
                continuation.resumeWith(Result.success(token))
            }
        })
    }

    /**
     * Treats each line as one JSON object; the messages are joined in order and the thread id of
     * the last line wins, so lines ("t1", "Hel") and ("t1", "lo") return "Hello" and save t1.
     */
    private fun readStream(source: BufferedSource): String {
        var threadId = ""
        var message = ""
        while (!source.exhausted()) {
            val line = source.readUtf8Line()
            val assistantReply = gson.fromJson(line, AssistantReplyStreamLine::class.java)
            threadId = assistantReply.threadId
            message += assistantReply.message
        }
        // Saved only after the whole stream is read, so a failed read leaves the previous thread
        // id in place.
        ChatPrefs.saveThreadId(application, threadId)
        return message
    }

}
