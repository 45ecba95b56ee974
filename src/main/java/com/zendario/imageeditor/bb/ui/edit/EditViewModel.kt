/*
 * Fetches the edit prompt list once, when the view model is created. The request runs on the IO
 * dispatcher, and its success or failure is published as a Result in LiveData.
 */
package com.zendario.imageeditor.bb.ui.edit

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

class EditViewModel : ViewModel() {
    /**
     * Starts at -1, which is outside any list index.
     */
    var selectPromptIndex = -1

    private val _editPrompts = MutableLiveData<Result<List<ReadyPrompt>>>()
    val editPrompts: LiveData<Result<List<ReadyPrompt>>> = _editPrompts

    init {
        viewModelScope.launch {
            // Assigned after the IO work returns, on the dispatcher that viewModelScope uses.
            _editPrompts.value = getEditPrompts()
        }
    }


    private suspend fun getEditPrompts(): Result<List<ReadyPrompt>>  {
        return withContext(Dispatchers.IO) {
            try {
                val result = ApiClient.promptApiService().getEditPrompts()
                // An HTTP error becomes an exception carrying the error body text. The catch below
                // returns it as a failure, as it does a null body.
                if (result.isSuccessful) return@withContext Result.success(result.body()!!)
                throw IllegalStateException(result.errorBody()?.string())
            } catch (e: Exception) {
                Log.e("TAG_AI_Image_Gen", "", e)
                return@withContext Result.failure(e)
            }
        }
    }
}
