/*
 * Retrofit calls for image generation: new images from a JSON body, and edits or variations
 * uploaded as multipart forms. All are suspend functions awaited from a coroutine, with paths
 * resolved against the client's base URL.
 */
package com.zendario.imageeditor.bb.api

import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.zendario.imageeditor.bb.api.model.GenerateResult
import com.zendario.imageeditor.bb.api.model.GenerationsRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Each method returns the Retrofit Response that wraps the parsed
 * GenerateResult.
 */
interface DallEApiService {

    /**
     * The GenerationsRequest is serialized as the body, which the header marks as JSON.
     */
    @POST("v1/images/generations")
    @Headers("Content-Type: application/json")
    suspend fun generations(
            @Body requestBody: GenerationsRequest): Response<GenerateResult>

    /**
     * The image and mask parts carry their own form names; prompt, n and size go as named text
     * parts.
     */
    @POST("v1/images/edits")
    @Multipart
    suspend fun edits(
            @Part image: MultipartBody.Part,
            @Part mask: MultipartBody.Part,
            @Part("prompt") prompt: RequestBody,
            @Part("n") n: RequestBody,
            @Part("size") size: RequestBody): Response<GenerateResult>

    /**
     * Like edits but with no mask or prompt; the image count goes under the form name n.
     */
    @Multipart
    @POST("v1/images/variations")
    suspend fun variations(
            @Part image: MultipartBody.Part,
            @Part("n") numberOfImages: RequestBody,
            @Part("size") size: RequestBody): Response<GenerateResult>
}
