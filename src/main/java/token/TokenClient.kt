package token

import com.google.gson.Gson
import com.google.gson.JsonObject
import config.ServerSetting
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import util.AdCallback
import java.io.IOException

/**
 * Asks the token service for the access token the chat backend takes as its bearer token. The
 * callback gets the token, or "" when none could be had (the chat request then fails).
 */
object TokenClient {

    private val client = OkHttpClient()

    fun fetch(callback: AdCallback<String>) {
        val request = Request.Builder()
            .url(ServerSetting.baseUrl + "api/chat_token")
            .post("".toRequestBody())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.accept("")
            }

            override fun onResponse(call: Call, response: Response) {
                val token = response.use {
                    if (it.isSuccessful) {
                        Gson().fromJson(it.body?.string(), JsonObject::class.java)?.get("token")?.asString
                    } else {
                        null
                    }
                }
                callback.accept(token ?: "")
            }
        })
    }
}
