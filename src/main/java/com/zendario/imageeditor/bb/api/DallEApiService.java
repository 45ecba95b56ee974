package com.zendario.imageeditor.bb.api;

import http.MultipartBody;
import http.RequestBody;

import com.zendario.imageeditor.bb.api.model.GenerateResult;
import com.zendario.imageeditor.bb.api.model.GenerationsRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import coroutines.Continuation;

/**
 * Each method's trailing Continuation receives the Retrofit Response that wraps the parsed
 * GenerateResult.
 */
public interface DallEApiService {

    @POST("v1/images/generations")
    @Headers("Content-Type: application/json")
    Object generations(
            @Body GenerationsRequest requestBody,
            Continuation<? super Response<GenerateResult>> continuation);

    /**
     * Multipart edit: image and mask are sent as file parts, and prompt, n and size as named text
     * parts.
     */
    @POST("v1/images/edits")
    @Multipart
    Object edits(
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part mask,
            @Part("prompt") RequestBody prompt,
            @Part("n") RequestBody n,
            @Part("size") RequestBody size,
            Continuation<? super Response<GenerateResult>> continuation);

    /**
     * Like edits but without mask or prompt. The "n" part carries numberOfImages.
     */
    @Multipart
    @POST("v1/images/variations")
    Object variations(
            @Part MultipartBody.Part image,
            @Part("n") RequestBody numberOfImages,
            @Part("size") RequestBody size,
            Continuation<? super Response<GenerateResult>> continuation);
}
