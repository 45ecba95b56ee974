package ads

import android.app.Application
import config.ServerSetting

/**
 * The base URL of the feature APIs: the one server setting.
 */
object UrlHelper {
    fun resolveBaseUrl(application: Application): String = ServerSetting.baseUrl
}
