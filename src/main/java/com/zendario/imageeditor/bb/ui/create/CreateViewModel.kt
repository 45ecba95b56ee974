/*
 * Loads the generated-prompt choices once, when the view model is created, and publishes them as a
 * Result through genPrompts. The request runs on the IO dispatcher. Any failure, including a
 * non-success HTTP response, is logged and returned as Result.failure instead of being thrown.
 */
package com.zendario.imageeditor.bb.ui.create

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prompts.model.ReadyPrompt
import network.ApiClient

class CreateViewModel : ViewModel() {
    /**
     * -1 means nothing is selected, the same value ReadyPromptAdapter's click handler treats as
     * having no previous row.
     */
    var selectPromptIndex = -1

    private val _genPrompts = MutableLiveData<Result<List<ReadyPrompt>>>()
    val genPrompts: LiveData<Result<List<ReadyPrompt>>> = _genPrompts

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly after
            // withContext returns is allowed.
            _genPrompts.value = getGenPrompts()
        }
    }

    private suspend fun getGenPrompts(): Result<List<ReadyPrompt>> =
        withContext(Dispatchers.IO) {
            try {
                val response = ApiClient.promptApiService().getGenPrompts()
                if (response.isSuccessful) {
                    // A null body on a successful response throws here, and the catch below turns
                    // it into a failure.
                    Result.success(response.body()!!)
                } else {
                    // The error body text becomes the exception message and may be null.
                    throw IllegalStateException(response.errorBody()?.string())
                }
            } catch (e: Exception) {
                Log.e("TAG_AI_Image_Gen", "", e)
                Result.failure<List<ReadyPrompt>>(e)
            }
        }

}
