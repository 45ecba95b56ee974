/*
 * Process-wide holder of the latest RunResult: publish replaces it, and getLiveResult exposes it
 * read-only to observers.
 */
package app.sellelix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ResultBus {
    private val liveResult: LiveData<RunResult> = MutableLiveData<RunResult>()


    fun getLiveResult(): LiveData<RunResult> = liveResult

    fun publish(msg: RunResult) {
        (liveResult as MutableLiveData<RunResult>).value = msg
    }
}
