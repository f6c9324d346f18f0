// Stands in for the minified names of okio's ByteString and Buffer members that the app's copy
// of okio's option trie (app.rx.SearchUiUtils.writeTrieNode/buildByteStringOptions) calls.
package wj

/** The byte count of the string (ByteString.size). */
fun k_2.d(): Int = size

/** The byte at [index] (ByteString.getByte). */
fun k_2.n(index: Int): Byte = this[index]

/** True when the [byteCount] bytes at [offset] equal the first bytes of [other] (ByteString.rangeEquals). */
fun k_2.q(offset: Int, other: k_2, byteCount: Int): Boolean = rangeEquals(offset, other, 0, byteCount)

/** The byte count of the buffer (Buffer.size). */
val h_2.b: Long get() = size

/** Writes [value] as a big-endian int (Buffer.writeInt). */
fun h_2.o0(value: Int): h_2 = writeInt(value)

/** Moves all of [source] to the end of this buffer (Buffer.writeAll). */
fun h_2.k0(source: h_2): Long = writeAll(source)

/** Reads a big-endian int (Buffer.readInt). */
fun h_2.U(): Int = readInt()
