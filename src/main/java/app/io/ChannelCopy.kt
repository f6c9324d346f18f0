package app.io

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.copyTo

object ChannelCopy {

    /** Copies at most [limit] bytes from [source] to [destination]; returns how many were copied. */
    @JvmStatic
    suspend fun copyTo(source: ByteReadChannel, destination: ByteWriteChannel, limit: Long): Long =
        source.copyTo(destination, limit)
}
