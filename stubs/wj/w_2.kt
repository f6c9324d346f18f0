// Stands in for okio's Options under the name that the minified code gave it: okio's own
// constructor is private, so the options and their trie are held here as the code builds them.
package wj

/** The options, in the order they were given, and the trie that selects among them. */
class w_2(val byteStrings: Array<out k_2>, val trie: IntArray)
