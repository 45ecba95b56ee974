package ads

/**
 * A remote-config source registered with [AdInitializer]; [ResourceUtils] reads it over the
 * app's defaults.
 */
interface RemoteConfigAdapter {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getString(key: String, defaultValue: String): String

    fun getLong(key: String, defaultValue: Long): Long
}
