package org.greenrobot.rate

/**
 * Told once when a rate request ends: [rated] when the user chose stars and sent them,
 * [tooEarly] when the dialog was not shown at all, and the [stars] chosen (0 for none).
 */
fun interface RateListener {
    fun onRated(rated: Boolean, tooEarly: Boolean, stars: Int)
}
