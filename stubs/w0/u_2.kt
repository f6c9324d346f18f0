// Stands for Compose UI's last known state of one pointer (kept between input frames, internal in
// the library) under the minified name that the code uses: its time [a], its position on the
// screen [b] (a packed offset) and whether it was down [c].
package w0

class u_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)
