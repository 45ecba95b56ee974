package com.zendario.imageeditor.bb.api;

import com.zendario.imageeditor.bb.api.model.EditPrompt;
import com.zendario.imageeditor.bb.api.model.GenPrompt;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import coroutines.Continuation;

/**
 * GET endpoints for prompt lists. The Continuation receives the Response that wraps each list.
 */
public interface PromptApiService {

    @GET("v1/edit_prompts")
    Object getEditPrompts(Continuation<? super Response<List<EditPrompt>>> continuation);

    @GET("v1/gen_prompts")
    Object getGenPrompts(Continuation<? super Response<List<GenPrompt>>> continuation);
}
