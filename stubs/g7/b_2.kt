package g7

/**
 * Stands for the crash reporter's data of the app (minified name): its Google app id [a] and the
 * versions [d] of the installed build.
 */
class b_2(@JvmField val a: String, @JvmField val d: Versions) {

    /** The display version [b] and the build version [c] of the app. */
    class Versions(@JvmField val b: String, @JvmField val c: String)
}
