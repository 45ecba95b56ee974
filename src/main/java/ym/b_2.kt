package ym

import config.ServerSetting

/**
 * The lookup the code calls for its hidden strings (the backend's address and header pair). Here
 * every hidden-string key gives the one server setting, [ServerSetting.baseUrl]: the strings stay
 * hidden and are not decoded.
 */
object b_2 {
    @JvmStatic
    fun a(key: Long): String = ServerSetting.baseUrl
}
