package P1

import android.util.SparseArray

/**
 * Stands for a node of emoji2's metadata trie, which the library keeps to itself: [a] holds the
 * child nodes by code point, [b] the emoji whose sequence ends at this node.
 */
class s_2 {

    @JvmField
    var a: SparseArray<s_2>? = null

    @JvmField
    var b: v_2? = null
}
