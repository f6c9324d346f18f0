package P1

/**
 * Stands for the state machine with which emoji2 matches emoji sequences, which the library keeps
 * to itself: [a] is the state (2 while a sequence is read), [c] the current node, [d] the node of
 * the last match, [e] the last code point and [f] the depth of the current node.
 */
class p_2(private val root: s_2) {

    @JvmField
    var a = 1

    @JvmField
    var c: s_2 = root

    @JvmField
    var d: s_2 = root

    @JvmField
    var e = 0

    @JvmField
    var f = 0

    /** Goes back to the root, ready for a new sequence. */
    fun a() {
        a = 1
        c = root
        f = 0
    }

    /**
     * Whether the single code point read is shown as an emoji: only when the next code point asked
     * for the emoji style (U+FE0F).
     */
    fun b(): Boolean = e == 0xFE0F
}
