/*
 * Retrofit calls to the portrait backend: upload parameters, a PUT of the image to a full URL,
 * starting a run, listing destinations by category and streaming a file down.
 */
package org.greenrobot.selfportrait.remote

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.greenrobot.selfportrait.remote.model.Destination
import org.greenrobot.selfportrait.remote.model.RunRequest
import org.greenrobot.selfportrait.remote.model.UploadParams

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface PortraitAIApiService {

    @GET("api/pre_upload")
    suspend fun getUploadPrams(): Response<UploadParams>

    /**
     * The Content-Type is set by the caller on each upload rather than fixed on the method.
     */
    @PUT
    suspend fun s3Upload(
            @Header("Content-Type") contentType: String,
            @Url imageUrl: String,
            @Body body: RequestBody
    )

    /**
     * A suspend call returning Unit shows a failed HTTP status only as a thrown exception.
     */
    @POST("api/run")
    suspend fun runEffect(@Body body: RunRequest)

    @GET("api/dest")
    suspend fun getDestinations(@Query("category") category: String): Response<List<Destination>>

    /**
     * Streamed: the body is not buffered in memory, and the caller must execute or enqueue the
     * Call and close the body.
     */
    @Streaming
    @GET
    fun downloadFileAsync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * The Response wrapper returns error statuses instead of throwing, so callers check
     * isSuccessful before reading the stream.
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
}
