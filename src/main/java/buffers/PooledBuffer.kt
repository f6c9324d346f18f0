package buffers

/** A buffer of bytes taken from a shared pool (PooledBuffer.Pool) and given back after use. */
typealias PooledBuffer = io.ktor.utils.io.core.internal.ChunkBuffer
