package config

/** Gives a value when asked, such as the current value of one measurement flag. */
fun interface ValueSource {
    fun get(): Any?
}
