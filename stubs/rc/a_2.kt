// Stands for Compose UI's pointer event of one input frame, which the library keeps internal,
// under the minified name that the code uses: [a] holds the event's pointers (w0.v_2, one per
// pointer id), [b] what the frame carries besides them.
package rc

class a_2(@JvmField val a: List<w0.v_2>, @JvmField val b: Any?)
