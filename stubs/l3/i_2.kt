// Stands for Coil's hardware-bitmap service (HardwareBitmapService, internal to Coil), under the
// minified name that the code uses: b(size) tells whether a hardware bitmap of that size may be
// made on the main thread, c() whether one may be made on a worker thread.
package l3

interface i_2 {

    fun b(size: Any?): Boolean

    fun c(): Boolean
}
