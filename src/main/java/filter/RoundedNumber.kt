package filter

data class RoundedNumber(val trunc: String, val norm: String) {

    /** The abbreviated form ("2K", "2.50M"), as the chip labels read it: [trunc]. */
    val truncated: String get() = trunc

    /** The full grouped form ("1,500"), as the chip labels read it: [norm]. */
    val normalized: String get() = norm
}
