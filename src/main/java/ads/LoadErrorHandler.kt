package ads

import android.content.Context
import android.widget.Toast
import com.zendario.imageeditor.bb.R

/**
 * What a screen does when the content it needs could not be loaded: tells the user.
 */
object LoadErrorHandler {
    fun handleFailure(context: Context?) {
        context ?: return
        Toast.makeText(context, R.string.mn_cos_err_unknown, Toast.LENGTH_SHORT).show()
    }
}
