// Stands for Coil's CachePolicy (minified as g3.b_2): whether a cache may be read ([a]) and
// written ([b]).
package g3

enum class b_2(@JvmField val a: Boolean, @JvmField val b: Boolean) {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false),
}
