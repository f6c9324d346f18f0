package P1

import java.nio.ByteBuffer

/**
 * Stands for emoji2's rasterizer of one emoji as its processor reads it. [c] caches the glyph
 * check in its two low bits (0 unchecked, 1 no glyph, 2 glyph present) and keeps bit 4. Its
 * metadata table, given by [c] with no argument, lies in [d] at position [a].
 */
class v_2(@JvmField val d: ByteBuffer, @JvmField val a: Int) {

    @JvmField
    var c = 0

    fun c(): v_2 = this

    /** The position of the field at [vtableOffset] relative to the table, or 0 if it is absent. */
    fun a(vtableOffset: Int): Int {
        val vtable = a - d.getInt(a)
        return if (vtableOffset < d.getShort(vtable)) d.getShort(vtable + vtableOffset).toInt() else 0
    }
}
