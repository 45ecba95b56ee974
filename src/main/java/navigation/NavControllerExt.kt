package navigation

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Runs the action only while the current destination is [currentDestinationId], so a second tap
 * or a late callback does not navigate from another screen.
 */
fun NavController.navigateSafe(currentDestinationId: Int, actionId: Int, args: Bundle? = null) {
    if (currentDestination?.id == currentDestinationId) {
        navigate(actionId, args)
    }
}
