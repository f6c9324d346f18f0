package U3

/** Stand-in for the Facebook SDK's Logger (minified as U3.C_2): [c] is the shared logger. */
object C_2 {

    @JvmField
    val c = X5.e_2()
}
