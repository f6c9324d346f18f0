package app.network4

import io.ktor.utils.io.r_2
import io.ktor.utils.io.w_2

class AvailabilityCheck(
    private val channel: w_2,
) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean {
        // A non-null value passes at once. The channel is consulted only for null.
        return value != null || (channel as r_2).r()
    }
}
