/*
 * Suspending predicate that returns true when the value is non-null or the channel is closed for
 * reading.
 */
package app.network4

import io.ktor.utils.io.ByteReadChannel

class AvailabilityCheck(
    private val channel: ByteReadChannel,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean {
        return value != null || channel.isClosedForRead
    }
}
