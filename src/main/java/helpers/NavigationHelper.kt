package helpers

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Runs a navigation action only from the destination that owns it, so a late callback or a double
 * tap does not navigate from another screen.
 */
object NavigationHelper {
    fun navigateSafely(navController: NavController, fromDestinationId: Int, actionId: Int, args: Bundle? = null) {
        if (navController.currentDestination?.id == fromDestinationId) {
            navController.navigate(actionId, args)
        }
    }

    fun navigate(navController: NavController, fromDestinationId: Int, actionId: Int, args: Bundle? = null) =
        navigateSafely(navController, fromDestinationId, actionId, args)
}
