package Y6

/**
 * Stands for the metadata that emoji2 matches emoji against, which the library keeps to itself:
 * [c] is the root of its trie.
 */
class t_2(@JvmField val c: P1.s_2)
