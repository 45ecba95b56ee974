package ads

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote-config values of the app's keys. A key resolves, in this order, to the ad library's
 * remote config ([AdInitializer]'s [RemoteConfigAdapter]), the fetched Firebase value, the default
 * given to [init], and last to the app resource of the same name (ad unit ids and SDK keys are
 * resource names).
 */
object ResourceUtils {
    private var defaults: Map<String, Any> = emptyMap()

    /**
     * Context kept for callers that have none at hand.
     */
    lateinit var appContext: Context
        private set

    @JvmStatic
    fun init(context: Context, defaults: Map<String, Any>) {
        appContext = context.applicationContext
        this.defaults = defaults
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
    }

    /**
     * Fetches and activates the remote values; [callback] is told whether that succeeded.
     */
    @JvmStatic
    fun fetchRemoteConfig(callback: (Boolean) -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) RemoteConfigDiffLogger(remoteConfig.all, defaults).logDiff()
            callback(task.isSuccessful)
        }
    }

    private fun rcAdapter(): RemoteConfigAdapter? = AdInitializer.getInstance()?.rcAdapter

    private fun firebaseValue(key: String) =
        FirebaseRemoteConfig.getInstance().getValue(key).takeIf { it.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC }

    private fun resourceId(context: Context, key: String, type: String) =
        context.resources.getIdentifier(key, type, context.packageName)

    @JvmStatic
    fun getString(context: Context, key: String): String {
        val value = firebaseValue(key)?.asString()
            ?: resourceId(context, key, "string").takeIf { it != 0 }?.let { context.getString(it) }
            ?: ""
        return rcAdapter()?.getString(key, value) ?: value
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean {
        val value = firebaseValue(key)?.let { runCatching { it.asBoolean() }.getOrDefault(false) }
            ?: resourceId(context, key, "bool").takeIf { it != 0 }?.let { context.resources.getBoolean(it) }
            ?: false
        return rcAdapter()?.getBoolean(key, value) ?: value
    }

    @JvmStatic
    fun getLong(context: Context, key: String): Long {
        val value = firebaseValue(key)?.let { runCatching { it.asLong() }.getOrDefault(0L) }
            ?: resourceId(context, key, "integer").takeIf { it != 0 }?.let { context.resources.getInteger(it).toLong() }
            ?: 0L
        return rcAdapter()?.getLong(key, value) ?: value
    }
}
