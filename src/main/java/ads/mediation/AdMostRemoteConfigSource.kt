/*
 * Answers RemoteConfigAdapter reads from the AdMostRemoteConfig singleton, passing along the
 * caller's key and default on each call.
 */
package ads.mediation

import admost.sdk.base.AdMostRemoteConfig
import ads.RemoteConfigAdapter

/**
 * Each call looks the singleton up again, so this class holds no state of its own.
 */
class AdMostRemoteConfigSource : RemoteConfigAdapter {
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        AdMostRemoteConfig.getInstance().getBoolean(key, defaultValue)

    override fun getString(key: String, defaultValue: String): String =
        AdMostRemoteConfig.getInstance().getString(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long =
        AdMostRemoteConfig.getInstance().getLong(key, defaultValue).toLong()
}
