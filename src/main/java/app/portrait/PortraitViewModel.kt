/*
 * Loads destinations from the remote service and exposes them together with loading and error
 * signals. loadDestinations launches a coroutine in viewModelScope, and fetchDestinations makes
 * the request on the IO dispatcher. The result is then assigned to destinationsLiveData back in
 * the launching context. Loading is posted true before the request and false in finally, so it
 * resets even when the request fails.
 */
package app.portrait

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

class PortraitViewModel : ViewModel() {
    /**
     * With no replay and no buffer, a failure emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<Boolean>() // <-- Private
    val eventFlow: SharedFlow<Boolean> = _eventFlow // <-- Public read-only

    private val _loadingLiveData = MutableLiveData<Boolean>() // <-- Private
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    private val _destinationsLiveData = MutableLiveData<List<Destination>?>() // <-- Private
    val destinationsLiveData: LiveData<List<Destination>?> = _destinationsLiveData
    // Written on the IO thread, read by the result observer and the timeout on the main thread.
    @Volatile
    var runRequest: RunRequest? = null

    fun loadDestinations() {
        viewModelScope.launch{
            val destinations = fetchDestinations()
            _destinationsLiveData.value = destinations
        }
    }

    private suspend fun fetchDestinations(): List<Destination>? = withContext(Dispatchers.IO) {
        _loadingLiveData.postValue(true)
        var destinations: List<Destination>? = null
        try {
            val response = ApiClient.service().getDestinations("handpaint")
            if (response.isSuccessful) {
                destinations = response.body()
            } else {
                Log.e("SelfPortrait_TAG", "Error loading destinations: ${response.errorBody()?.string()}")
                _eventFlow.emit(true)
            }
        } catch (e: Exception) {
            Log.e("SelfPortrait_TAG", "Failure loading destinations", e)
            _eventFlow.emit(true)
        } finally {
            _loadingLiveData.postValue(false)
        }
        // Stays null on an error response or exception, so observers get null rather than an empty
        // list.
        destinations
    }
}
