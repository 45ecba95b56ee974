/*
 * Stores up to ID_MAX integer settings keyed by id, with a bit in flags marking which ids were
 * assigned; typed getters fall back to defaults for unassigned ids.
 */
package net.lorralin

/** HTTP/2 connection preferences. */
class Settings {
  /** Bit set of the ids that have a value. */
  private var flags = 0
  private val values = IntArray(ID_MAX)

  operator fun get(id: Int): Int = values[id]

  val headerTableSize: Int
    get() = if (flags and 0x2 != 0) values[1] else -1

  val maxConcurrentStreams: Int
    get() = if (flags and 0x10 != 0) values[4] else Integer.MAX_VALUE

  val initialWindowSize: Int
    get() = if (flags and 0x80 != 0) values[7] else 65535

  fun getMaxFrameSize(defaultValue: Int): Int = if (flags and 0x20 != 0) values[5] else defaultValue

  operator fun set(id: Int, value: Int): Settings {
    // Ids outside 0 until ID_MAX are ignored; e.g. set(4, 100) sets bit 0x10, so
    // maxConcurrentStreams returns 100.
    if (id in 0 until values.size) {
      flags = flags or (1 shl id)
      values[id] = value
    }
    return this
  }

  fun size(): Int = Integer.bitCount(flags)

  fun isSet(id: Int): Boolean = flags and (1 shl id) != 0

  fun merge(other: Settings) {
    for (i in 0 until ID_MAX) {
      if (other.isSet(i)) set(i, other[i])
    }
  }

  companion object {
    internal const val ID_MAX = 10
  }
}
