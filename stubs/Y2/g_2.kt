package Y2

/**
 * Stands for coil's EXIF data of a decoded image, which the library keeps to itself: [b] is the
 * rotation in degrees and [a] whether the image is mirrored; [c] is no transform at all.
 */
class g_2(@JvmField val b: Int, @JvmField val a: Boolean) {

    companion object {
        @JvmField
        val c = g_2(0, false)
    }
}
