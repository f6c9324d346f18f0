package io.ktor.utils.io

/**
 * Stands for ktor's ByteWriteChannel as compiled code sees it, with [b] closing it, on a failure
 * with its cause.
 */
interface t_2 : ByteWriteChannel {

    fun b(cause: Throwable?): Boolean = close(cause)
}
