/*
 * Gives the app one persistent device id: the first call generates it, saves it through
 * SubscriptionPrefs and caches it in memory, and later calls return the cache or the saved value.
 * The id is a random UUID in the 8-4-4-4-12 dashed layout with two checksum digits appended, 38
 * characters in all.
 */
package subscription

import android.content.Context
import java.util.Locale
import java.util.UUID

object DeviceId {

    private const val BLOCK_SIZE = 4
    private const val CHECKSUM_MODULUS = 100

    @Volatile
    private var cachedDeviceId: String? = null
    private val lock = Any()

    fun getDeviceId(context: Context): String {
        // Double-checked locking: the volatile read skips the lock once an id is cached, and the
        // second check inside the lock stops two threads from generating different ids.
        cachedDeviceId?.let { return it }
        synchronized(lock) {
            cachedDeviceId?.let { return it }

            val preferences = SubscriptionPrefs.getOrCreate(context)
            val storedId = preferences.getStoredDeviceId()
            if (storedId != null) {
                cachedDeviceId = storedId
                return storedId
            }

            val generatedId = generateDeviceId()
            cachedDeviceId = generatedId
            preferences.setStoredDeviceId(generatedId)
            return generatedId
        }
    }

    // A random UUID in its dashed form, followed by a two-digit checksum of its hex digits.
    private fun generateDeviceId(): String {
        val raw = UUID.randomUUID().toString().replace("-", "")
        val base = formatUuid(raw)
        val checksum = checksum(base)
        return base + checksum
    }

    /**
     * With BLOCK_SIZE 4, the 32 hex characters split at 8, 12, 16 and 20, giving blocks of 8, 4,
     * 4, 4 and 12 characters.
     */
    private fun formatUuid(raw: String): String {
        val block1 = raw.substring(0, BLOCK_SIZE * 2)
        val block2 = raw.substring(BLOCK_SIZE * 2, BLOCK_SIZE * 3)
        val block3 = raw.substring(BLOCK_SIZE * 3, BLOCK_SIZE * 4)
        val block4 = raw.substring(BLOCK_SIZE * 4, BLOCK_SIZE * 5)
        val block5 = raw.substring(BLOCK_SIZE * 5)
        return "$block1-$block2-$block3-$block4-$block5"
    }

    private fun checksum(value: String): String {
        var sum = 0
        for (i in value.indices) {
            val digit = value[i].digitToIntOrNull(16) ?: continue
            // Parity counts positions in the dashed string, dashes included, so a string starting
            // "a1" adds 10×1 + 1×2 = 12. The sum mod 100 is zero-padded, so 7 becomes "07".
            val weight = if (i % 2 == 0) 1 else 2
            sum += digit * weight
        }
        return String.format(Locale.ENGLISH, "%02d", sum % CHECKSUM_MODULUS)
    }
}
