package com.zendario.imageeditor.bb.api

import com.zendario.imageeditor.bb.api.model.EditPrompt
import com.zendario.imageeditor.bb.api.model.GenPrompt

import retrofit2.Response
import retrofit2.http.GET

/**
 * GET endpoints for prompt lists. Each returns the Response that wraps its list.
 */
interface PromptApiService {

    @GET("v1/edit_prompts")
    suspend fun getEditPrompts(): Response<List<EditPrompt>>

    @GET("v1/gen_prompts")
    suspend fun getGenPrompts(): Response<List<GenPrompt>>
}
