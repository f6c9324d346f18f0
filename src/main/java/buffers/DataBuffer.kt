package buffers

/** A buffer of bytes with its read and write positions: Ktor's [io.ktor.utils.io.core.Buffer]. */
typealias DataBuffer = io.ktor.utils.io.core.Buffer
