package R3

/**
 * Stand-in for a Facebook SDK app-events feature (minified as R3.b_2): the flag [b] tells whether
 * it is on, and [b] with no argument turns it on.
 */
object b_2 {

    @JvmField
    var b = false

    val a: b_2
        get() = this

    fun b() {
        b = true
    }
}
