package provider

/** Gives the current value of one measurement flag. */
fun interface FlagSupplier {
    fun zza(): Any
}
