package buffers

/**
 * Stands for ktor-io's buffer (minified name): the served library's io.ktor.utils.io.core.Buffer,
 * with its memory, write position, limit and commitWritten.
 */
typealias WriteBuffer = io.ktor.utils.io.core.Buffer
