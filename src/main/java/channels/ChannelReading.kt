package channels

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.ByteReadPacket

/** Reading of byte channels. */
object ChannelReading {

    /** Everything left in [channel], once it is closed. */
    @JvmStatic
    suspend fun readRemaining(channel: ByteReadChannel): ByteReadPacket = channel.readRemaining()
}
