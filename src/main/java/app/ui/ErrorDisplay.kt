package app.ui

import android.widget.Toast
import org.greenrobot.cosplay.CosplayModule

/**
 * Shows an error message to the user.
 */
object ErrorDisplay {
    fun show(message: String) {
        Toast.makeText(CosplayModule.requireInstance().application, message, Toast.LENGTH_LONG).show()
    }
}
