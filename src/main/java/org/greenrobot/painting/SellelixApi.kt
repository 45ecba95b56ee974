/*
 * Retrofit interface for the style service: it lists styles, fetches upload parameters, PUTs a
 * body to a given URL, posts a run request and streams a file download. createApi builds an OkHttp
 * client whose interceptor adds one fixed header to every request. It also sets up Gson for JSON
 * bodies and a base URL from ServerSetting. Relative paths resolve against that base, while
 * parameters marked @Url take a full URL that replaces it.
 */
package org.greenrobot.painting

import android.util.Base64
import config.ServerSetting
import okhttp3.Interceptor
import org.greenrobot.sellelix.RunRequest
import org.greenrobot.sellelix.Style
import org.greenrobot.sellelix.UploadParams
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response as OkHttpResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.nio.charset.StandardCharsets

interface SellelixApi {

    /**
     * The artme category is fixed in the path's query string; the JSON array becomes a list of
     * Style.
     */
    @GET("api/dest?category=artme")
    suspend fun getStyles(): Response<List<Style>>

    @GET("api/pre_upload")
    suspend fun getUploadPrams(): Response<UploadParams>

    /**
     * The content type comes from the caller and is sent as a header, because a RequestBody alone
     * is sent here with an explicit Content-Type override.
     */
    @PUT
    suspend fun s3Upload(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: RequestBody,
    )

    @POST("api/run")
    suspend fun runEffect(
        @Body runRequest: RunRequest,
    )

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    companion object ApiFactory {

        // Base64.decode throws IllegalArgumentException on malformed input; the bytes are read as
        // UTF-8.
        private fun decodeBase64(b64: String): String =
            Base64
                .decode(b64, Base64.DEFAULT)
                .toString(StandardCharsets.UTF_8)

        // The base URL is kept as Base64 fragments and decoded at runtime.
        private fun buildBaseUrl(): String {
            // Two copies of the charFromCode character are appended after the last fragment.
            val char2 = charFromCode().repeat(2)

            return decodeBase64(
                b64 = "aHR0c" +
                        buildString { append("H"); append('M') } +
                        "6Ly9" +
                        surround("d", "3") +
                        "cud" +
                        letterG() +
                        "vb" +
                        surround("l", "m") +
                        "aWVyLmNvbQ" +
                        char2
            )
        }

        private fun charFromCode(): String {
            // The fold ignores i and adds 20 three times to the start value: 1 + 20 + 20 + 20 =
            // 61, which becomes Char(61).
            val code = (1..3).fold(1) { acc, i -> acc + 20 }
            return Char(code).toString()
        }

        private fun letterG(): String {
            return buildString { append('G'); append('9') }
        }

        private fun headerName(): String {
            val suffix = charFromCode()
            // The Base64 text is built from fixed pieces, with surround wrapping the middle in "W"
            // and the charFromCode character appended last.
            return decodeBase64(surround("C1BcGktV" + letterG() + "rZ", "W") + "4" + suffix)
        }

        private fun headerValue(): String {
            // Unlike the header name, the value is assembled from literal pieces and is not
            // Base64-decoded.
            return buildString {
                append('Z')
                append(surround("TgkC", "B"))
                append("509sbUfn")
                append(surround("IK", "B"))
                append("iQoaXHy")
                append(surround("l", "x"))
                append("S2H")
            }
        }

        // Attaches the header to every outgoing request.
        private fun addHeader(headerKey: String, headerValue: String, chain: Interceptor.Chain): OkHttpResponse {
            val oldRequest: Request = chain.request()
            val request: Request = oldRequest.newBuilder().apply {
                // header() replaces any existing header with this name instead of adding a second
                // one.
                header(headerKey, headerValue)
            }.build()
            return chain.proceed(request)
        }

        private fun surround(text: String, wrapper: String): String {
            // For example, surround("d", "3") returns "3d3".
            return "$wrapper$text$wrapper"
        }

        fun createApi(): SellelixApi {
            val builder = OkHttpClient.Builder()

            // Computed once per createApi call and captured by the interceptor lambda, so requests
            // reuse these strings.
            val headerKey = headerName()
            val headerValue = headerValue()
            builder.addInterceptor { addHeader(headerKey, headerValue, it) }

            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerSetting.baseUrl)
                .client(builder.build())
                .build()
            return retrofit.create(SellelixApi::class.java)
        }

    }

}
