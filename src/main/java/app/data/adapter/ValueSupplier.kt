package app.data.adapter

/** Gives a value when asked, such as the current value of one measurement flag. */
fun interface ValueSupplier {
    fun get(): Any?
}
