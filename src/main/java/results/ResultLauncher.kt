package results

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Starts an activity for its result from any screen; the result arrives through the returned
 * task. The context must be a FragmentActivity: a headless fragment added to it waits for the
 * result and removes itself.
 */
class ResultLauncher private constructor(private val activity: FragmentActivity) {

    fun launch(intent: Intent): Task<ActivityResult> {
        val source = TaskCompletionSource<ActivityResult>()
        val fragment = ResultFragment()
        fragment.request = intent to source
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        return source.task
    }

    class ResultFragment : Fragment() {

        /** Null after the activity was recreated: the request is lost with the old process. */
        var request: Pair<Intent, TaskCompletionSource<ActivityResult>>? = null

        private val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            request?.second?.setResult(result)
            removeSelf()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = request?.first
            if (intent != null && savedInstanceState == null) {
                launcher.launch(intent)
            } else {
                removeSelf()
            }
        }

        private fun removeSelf() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        fun from(context: Context): ResultLauncher = ResultLauncher(context as FragmentActivity)
    }
}
