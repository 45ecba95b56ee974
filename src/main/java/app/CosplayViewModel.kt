package app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * The face-swap activity's state shared with its fragments: whether premium was granted on start,
 * and the toolbar's back and home taps as one-time events.
 */
class CosplayViewModel : ViewModel() {
    private var premiumGranted = false

    /** The toolbar's back tap: the current screen goes back. */
    val backPressEvent = LiveEvent<Unit>()

    /** The result screen is done: it goes home. */
    val doneEvent = LiveEvent<Unit>()

    /** The toolbar's home tap: the result screen goes home once the result is saved. */
    val returnHomeEvent = LiveEvent<Unit>()

    fun setPremiumGranted(granted: Boolean) {
        premiumGranted = granted
    }

    fun isPremium(): Boolean = premiumGranted

    fun goBack() {
        backPressEvent.setValue(Unit)
    }

    fun returnHome() {
        returnHomeEvent.setValue(Unit)
    }

    /**
     * LiveData that hands each value only to the observers registered before it was set, so a
     * screen shown later does not act on an earlier tap.
     */
    class LiveEvent<T> : MutableLiveData<T>() {
        private var sent = 0

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val since = sent
            super.observe(owner) { if (sent > since) observer.onChanged(it) }
        }

        override fun setValue(value: T) {
            sent++
            super.setValue(value)
        }
    }
}
