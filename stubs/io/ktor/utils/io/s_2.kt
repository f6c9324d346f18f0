package io.ktor.utils.io

/**
 * Stands for a ktor byte channel as compiled code sees it: read and written, with [b] closing it,
 * on a failure with its cause.
 */
interface s_2 : ByteChannel {

    fun b(cause: Throwable?): Boolean = close(cause)
}
