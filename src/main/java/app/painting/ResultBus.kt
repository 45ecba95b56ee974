package app.painting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

object ResultBus {
    private val resultLiveData: LiveData<RunResult> = MutableLiveData<RunResult>()

    /**
     * Each call gives a feed of the results posted from then on: the last result is not replayed
     * to a screen that asks again (after Back), so it does not open its result once more.
     */
    fun getResults(): LiveData<RunResult> {
        val seen = resultLiveData.value
        return MediatorLiveData<RunResult>().apply {
            addSource(resultLiveData) { if (it !== seen) value = it }
        }
    }

    /**
     * postValue may be called from any thread; posts before delivery collapse to the latest.
     */
    fun postResult(msg: RunResult) {
        (resultLiveData as MutableLiveData<RunResult>).postValue(msg)
    }
}
