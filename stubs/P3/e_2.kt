package P3

/** Stand-in for a Facebook SDK app-events feature (minified as P3.e_2): [a] is its instance. */
object e_2 {

    val a: e_2
        get() = this
}
