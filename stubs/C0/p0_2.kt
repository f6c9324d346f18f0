package C0

/**
 * Stands for the comparators that Compose UI keeps for its layout nodes. Kind 1 orders nodes by
 * depth, and nodes of equal depth by identity, so that distinct nodes never compare equal.
 */
class p0_2(private val kind: Int) : Comparator<J_2> {

    override fun compare(a: J_2, b: J_2): Int {
        check(kind == 1) { "Unknown node comparator $kind" }
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}
