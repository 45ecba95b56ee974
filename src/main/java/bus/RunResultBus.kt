package bus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Hands the run results that arrive by push to the screen waiting for them; the screen matches them
 * to its pending request.
 */
object RunResultBus {
    private val results = MutableLiveData<RunResult>()

    fun results(): LiveData<RunResult> = results

    /** Push messages arrive off the main thread, so the result is posted. */
    fun post(result: RunResult) {
        results.postValue(result)
    }
}
