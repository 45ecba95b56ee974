package ads

/**
 * Told once whether an ad library or SDK finished its initialization successfully.
 */
fun interface InitCallback {
    fun onComplete(success: Boolean)
}
