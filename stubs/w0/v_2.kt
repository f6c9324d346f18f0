// Stands for Compose UI's data of one pointer in an input frame, which the library keeps internal,
// under the minified name that the code uses. Positions and deltas are packed offsets (x and y in
// one Long).
package w0

class v_2(
    /** The pointer's id. */
    @JvmField val a: Long,
    /** The frame's time, in milliseconds. */
    @JvmField val b: Long,
    /** The position on the screen. */
    @JvmField val c: Long,
    /** The position in the window. */
    @JvmField val d: Long,
    /** Whether the pointer is down. */
    @JvmField val e: Boolean,
    /** The pressure. */
    @JvmField val f: Float,
    /** The pointer's type (touch, mouse, stylus, eraser). */
    @JvmField val g: Int,
    /** Whether the pointer enters and exits the layouts (a hover). */
    @JvmField val h: Boolean,
    /** The historical points of the frame. */
    @JvmField val i: List<*>,
    /** The scroll delta. */
    @JvmField val j: Long,
    /** The position of the original event. */
    @JvmField val k: Long,
)
