package network

import okhttp3.ResponseBody
import request.ChatRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * The chat assistant backend. The reply body is newline-delimited JSON, one
 * [com.zendario.imageeditor.bb.api.chat.model.AssistantReplyStreamLine] per line.
 */
interface GptWrapperService {

    @Streaming
    @POST("api/chat")
    suspend fun sendMessage(
        @Header("X-App-Package") appPackage: String,
        @Header("Authorization") authorization: String,
        @Header("X-Device-Id") deviceId: String,
        @Body body: ChatRequest
    ): Response<ResponseBody>
}
