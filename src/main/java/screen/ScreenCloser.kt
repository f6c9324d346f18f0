package screen

/** Closes the screen that it was built for. */
fun interface ScreenCloser {
    fun close()
}
