package app.graphics

object Colors {

    /** Opaque black, packed as a draw scope's colors are (ARGB in the upper 32 bits). */
    @JvmField
    val defaultColor: Long = Graphics.color(0xFF000000L)
}
