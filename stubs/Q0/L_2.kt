package Q0

/**
 * Stands for the typeface request of Compose's font family resolver, which the library keeps to
 * itself: [a] is the font family, [b] the weight, [c] the style, [d] the synthesis and [e] the
 * cache key of the resource loader.
 */
class L_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
)
