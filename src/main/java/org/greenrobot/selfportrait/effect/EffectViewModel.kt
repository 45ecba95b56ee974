/*
 * Loads the destination list from the remote API and exposes a progress flag, the list and a
 * failure event to the UI. fetchDestinations sets the list on the main thread, while the request
 * itself runs on the IO dispatcher.
 */
package org.greenrobot.selfportrait.effect

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.selfportrait.remote.model.Destination
import org.greenrobot.selfportrait.remote.model.RunRequest

class EffectViewModel : ViewModel() {

  /**
   * Failures are events rather than state: a MutableSharedFlow without replay, so a collector that
   * subscribes later does not see earlier failures.
   */
  private val _loadFailStatus = MutableSharedFlow<Boolean>()
  val loadFailStatus: SharedFlow<Boolean> = _loadFailStatus

  private val _loadProgressStatus = MutableLiveData<Boolean>()
  val loadProgressStatus: LiveData<Boolean> = _loadProgressStatus

  private val _destinations = MutableLiveData<List<Destination>?>()
  val destinations: LiveData<List<Destination>?> = _destinations

  var lastRunRequest: RunRequest? = null

  fun fetchDestinations() {
    viewModelScope.launch {
      _destinations.value = getDestinations()
    }
  }

  private suspend fun getDestinations(): List<Destination>? = withContext(Dispatchers.IO) {
    // postValue is needed because this block runs off the main thread. The finally clause clears
    // the flag after success, an error response or an exception alike.
    _loadProgressStatus.postValue(true)
    try {
      val response = ApiClient.service().getDestinations("handpaint")

      if (response.isSuccessful) {
        return@withContext response.body()
      } else {
        Log.e("SelfPortrait_TAG", "Error loading destinations: ${response.errorBody()?.string()}")
        _loadFailStatus.emit(true)
      }
    } catch (e: Exception) {
      Log.e("SelfPortrait_TAG", "Failure loading destinations", e)
      _loadFailStatus.emit(true)
    } finally {
      _loadProgressStatus.postValue(false)
    }
    return@withContext null
  }
}
