package ads

/**
 * Formats of the native ads: a short banner-sized one and a large one with media.
 */
enum class AdFormat {
    NATIVE_BANNER,
    NATIVE_LARGE,
}
