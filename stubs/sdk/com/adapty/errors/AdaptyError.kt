// Stand-in for Adapty's AdaptyError and AdaptyErrorCode (io.adapty:android-sdk 3.x).
package com.adapty.errors

class AdaptyError(
    val originalError: Throwable? = null,
    override val message: String,
    val adaptyErrorCode: AdaptyErrorCode,
) : Exception(message, originalError)

enum class AdaptyErrorCode {
    UNKNOWN, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, ADAPTY_NOT_INITIALIZED, NO_PURCHASES_TO_RESTORE,
}
