package T6

/**
 * Stands for the stored entry of a Firebase installation, which the library keeps to itself: [a]
 * is the installation id, [b] the registration status (its constant's position plus one), [c] and
 * [d] the auth and refresh tokens, [e] the token's lifetime and [f] its creation time in seconds,
 * and [g] the last error.
 */
class a_2(
    @JvmField val a: String?,
    @JvmField val b: Int,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: Long,
    @JvmField val f: Long,
    @JvmField val g: String?,
)
