// Stand-in for Adapty's result types (io.adapty:android-sdk 3.x): AdaptyResult, the callbacks and
// log levels, TimeInterval with Int.seconds.
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}

fun interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}

enum class AdaptyLogLevel { ERROR, WARN, INFO, VERBOSE }

class TimeInterval(val millis: Long)

val Int.seconds: TimeInterval get() = TimeInterval(this * 1000L)
