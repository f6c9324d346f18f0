package Y0

import androidx.compose.ui.unit.IntSize

/**
 * Stands for Compose's androidx.compose.ui.unit.IntSize as Java code boxes it: [a] gives the size
 * whose width and height are packed in the high and low 32 bits of the value, boxed as Java keeps
 * it (an unboxed IntSize would reach Java as a bare Long under a mangled name).
 */
object j_2 {

    @JvmStatic
    fun a(packed: Long): Any = IntSize((packed shr 32).toInt(), packed.toInt())
}
