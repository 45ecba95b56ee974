package net.lorralin

import java.io.IOException

/** Thrown when a stream was reset, carrying the reason as [errorCode]. */
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
