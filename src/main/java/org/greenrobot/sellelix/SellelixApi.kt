/*
 * Declares the Retrofit endpoints for fetching styles, getting upload parameters, putting a file
 * to a given URL, starting a run and streaming a download. createApi computes a header name and
 * value once. It installs an interceptor that adds them to every outgoing request, then points
 * Retrofit at ServerSetting.baseUrl with Gson conversion. The private helpers exist to feed that
 * header computation, and callers use the returned instance for all of these calls.
 */
package org.greenrobot.sellelix

import android.util.Base64
import config.ServerSetting
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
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

internal interface SellelixApi {

    @GET("api/dest?category=artme")
    suspend fun getStyles(): Response<List<Style>>

    @GET("api/pre_upload")
    suspend fun getUploadPrams(): Response<UploadParams>

    @PUT
    suspend fun s3Upload(
        @Header("Content-Type") contentType: String, @Url url: String, @Body file: RequestBody
    ) // return void

    /**
     * Like s3Upload, this returns nothing, so a failed status surfaces only as an exception to the
     * coroutine caller.
     */
    @POST("api/run")
    suspend fun runEffect(@Body request: RunRequest) // return void

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>

    companion object {

        // Returns the character with code point 71 followed by the digit 9, a fragment used in
        // both the key and URL inputs.
        private fun buildStringByCharCodes(): String {
            return "${71.toChar()}9"
        }

        private fun wrapWith(value: String, wrapper: String): String {
            return wrapper + value + wrapper
        }

        // Concatenates fixed fragments, the helper strings and a W on each side, then
        // Base64-decodes the whole as UTF-8; editing any fragment changes the header name sent.
        private fun buildHeaderKey(): String {
            val encodeResult = buildCharString()
            val result = "C1BcGktV${buildStringByCharCodes()}rZ"
            return decodeBase64(wrapWith(result, "W") + "4" + encodeResult)
        }

        // Built by plain concatenation with no decoding step, so the result is sent verbatim as
        // the header value.
        private fun buildHeaderValue(): String {
            val xString = wrapWith("l", "x")
            val prefixSuffix: String = wrapWith("IK", "B")
            return "Z${wrapWith("TgkC", "B")}509sbUfn" +
                    "$prefixSuffix" + "iQoaXHy${xString}S2H"
        }

        // header() replaces any existing value under the same name before the request continues
        // down the chain.
        private fun applyHeader(
            headerKey: String, headerValue: String, chain: Interceptor.Chain
        ): okhttp3.Response {
            val request = chain.request()
            val newRequest = request.newBuilder().header(headerKey, headerValue).build()
            return chain.proceed(newRequest)
        }

        // Base URL is assembled from Base64 fragments and decoded at runtime
        private fun buildString(): String {
            val suffixUrl = buildCharString().repeat(2)
            val prefixUrl = StringBuilder().append("H").append('M').toString()
            return decodeBase64(
                "aHR0c" + prefixUrl + "6Ly9" + wrapWith("d", "3") + "cud" + buildStringByCharCodes() + "vb" +
                        wrapWith("l", "m") + "aWVyLmNvbQ" + suffixUrl
            )
        }

        // 1 plus three additions of 20 gives code point 61, returned as a one-character string.
        private fun buildCharString(): String {
            var charSum = 1
            repeat(3) {
                charSum += 20
            }
            return Char(charSum).toString()
        }

        // Malformed input makes Base64.decode throw IllegalArgumentException, which would surface
        // from createApi.
        private fun decodeBase64(string: String): String {
            return String(Base64.decode(string, Base64.DEFAULT), StandardCharsets.UTF_8)
        }

        // Each call builds a separate client, and the lambda captures the key and value computed
        // here.
        fun createApi(): SellelixApi {
            val simpleHttpClientBuilder = OkHttpClient.Builder()
            val headerKey = buildHeaderKey()
            val headerValue = buildHeaderValue()
            // Every request carries the assembled header
            simpleHttpClientBuilder.addInterceptor { chain ->
                return@addInterceptor applyHeader(headerKey, headerValue, chain)
            }

            // Relative paths such as api/run resolve against ServerSetting.baseUrl, which Retrofit
            // requires to end in a slash.
            val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerSetting.baseUrl).client(simpleHttpClientBuilder.build()).build()

            return retrofit.create(SellelixApi::class.java)
        }
    }

}
