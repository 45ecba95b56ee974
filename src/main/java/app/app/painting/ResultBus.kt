package app.painting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ResultBus {
    private val resultLiveData: LiveData<RunResult> = MutableLiveData<RunResult>()

    fun getResults(): LiveData<RunResult> {
        return resultLiveData
    }

    /**
     * postValue may be called from any thread; posts before delivery collapse to the latest.
     */
    fun postResult(msg: RunResult) {
        (resultLiveData as MutableLiveData<RunResult>).postValue(msg)
    }
}
